/* Part of the school server stand-in (see SchoolServer): the class's themes and parent-child tasks. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static schoolserver.Data.find;
import static schoolserver.Data.now;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;
import static schoolserver.School.csv;
import static schoolserver.School.user;

public class Tasks {
    /** The class's themes; theme_status from today's date; is_write "1" when the child's family posted on it. */
    public JsonObject bbslicst(Call c) {
        String today = now().substring(0, 10);
        JsonArray a = new JsonArray();
        for (JsonObject t : where(c.table("themes"), "classid", c.p("classid"))) {
            JsonObject r = pick(t, "id", "name", "content", "start_time", "end_time", "status");
            boolean over = s(t, "end_time").compareTo(today) < 0, ahead = s(t, "start_time").compareTo(today) > 0;
            r.addProperty("theme_status", over ? "已过期" : ahead ? "未开始" : "进行中");
            r.addProperty("is_write", wrote(c, s(t, "id"), c.p("children_id")) ? "1" : "0");
            a.add(r);
        }
        return c.ok(a);
    }

    private static boolean wrote(Call c, String themeId, String childId) {
        if (childId.isEmpty()) return false;
        for (JsonObject d : where(c.table("dynamics"), "menuid", themeId)) {
            if (s(user(c, s(d, "uid")), "children_id").equals(childId)) return true;
        }
        return false;
    }

    /** The dynamic with which the child's family completed the task, or null. */
    static JsonObject completion(Call c, String taskId, String childId) {
        for (JsonObject d : where(c.table("dynamics"), "recordid", taskId)) {
            if (!childId.isEmpty() && s(user(c, s(d, "uid")), "children_id").equals(childId)) return d;
        }
        return null;
    }

    /** A task as the lists read it. */
    private static JsonObject row(Call c, JsonObject t) {
        JsonObject theme = find(c.table("themes"), "id", s(t, "menuid"));
        JsonObject r = pick(t, "id", "title", "content", "menuid", "task_type", "ctime");
        r.addProperty("menuname", s(theme, "name"));
        r.addProperty("menucontent", s(theme, "content"));
        r.addProperty("personname", s(user(c, s(t, "user_id")), "nickname"));
        r.add("pics", School.orEmpty(School.urls(csv(s(t, "images")))));
        return r;
    }

    /** The teacher's list: how many of the class's children have done each task and how many have not. */
    public JsonObject parent_offspring(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject t : School.newestFirst(where(c.table("tasks"), "classid", c.p("class_id")))) {
            int done = 0, all = 0;
            for (JsonObject child : School.children(c, c.p("class_id"))) {
                all++;
                if (completion(c, s(t, "id"), s(child, "id")) != null) done++;
            }
            JsonObject r = row(c, t);
            r.addProperty("complete_count", String.valueOf(done));
            r.addProperty("new_count", String.valueOf(all - done));
            a.add(r);
        }
        return c.ok(a);
    }

    /** The parent's task box: is_complete "1" once the child has done it. */
    public JsonObject news_parent_offspring(Call c) {
        JsonObject u = user(c, c.p("uid"));
        if (u == null) return c.fail("用户不存在");
        JsonArray a = new JsonArray();
        for (JsonObject t : School.newestFirst(where(c.table("tasks"), "classid", s(u, "classid")))) {
            JsonObject r = row(c, t);
            r.addProperty("is_complete", completion(c, s(t, "id"), s(u, "children_id")) != null ? "1" : "0");
            a.add(r);
        }
        return c.ok(a);
    }

    /** One task for both readers: info (for the parent, is_complete for the child) and the children done / not done. */
    public JsonObject parent_task_info(Call c) {
        JsonObject t = find(c.table("tasks"), "id", c.p("id"));
        if (t == null) return c.fail("任务不存在");
        JsonObject info = row(c, t);
        info.addProperty("is_complete", completion(c, s(t, "id"), s(user(c, c.p("uid")), "children_id")) != null ? "1" : "0");
        info.add("originalphoto", info.get("pics"));
        JsonArray done = new JsonArray(), undone = new JsonArray();
        for (JsonObject child : School.children(c, s(t, "classid"))) {
            JsonObject card = School.childCard(child);
            JsonObject d = completion(c, s(t, "id"), s(child, "id"));
            if (d != null) card.addProperty("bbsreplay_id", s(d, "id"));
            (d != null ? done : undone).add(card);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("com_children", School.orEmpty(done));
        data.add("unf_children", School.orEmpty(undone));
        return c.ok(data);
    }

    /**
     * Publishes a task. task_type comes as the comma list of the required formats (1 text, 2 picture, 4 voice) and
     * is kept, and answered, as their sum (0 none ... 7 all), as the task's readers read it.
     */
    public JsonObject task(Call c) {
        if (!School.isTeacher(user(c, c.p("user_id")))) return c.fail("只有老师可以发布任务");
        if (c.p("title").trim().isEmpty()) return c.fail("请输入任务名称");
        if (c.p("content").trim().isEmpty()) return c.fail("请输入提示内容");
        if (find(c.table("themes"), "id", c.p("menuid")) == null) return c.fail("请选择主题");
        int type = 0;
        for (String code : csv(c.p("task_type"))) type |= Integer.parseInt(code);
        List<String> names = new ArrayList<>();
        for (String n : csv(c.p("imges"))) names.add(School.name(n));
        School.insert(c.table("tasks"), "classid", c.p("classid"), "user_id", c.p("user_id"), "title", c.p("title"),
                "content", c.p("content"), "menuid", c.p("menuid"), "task_type", String.valueOf(type),
                "images", String.join(",", names), "ctime", now());
        Examples.use(c, "2", names);
        return c.ok("发布成功", null);
    }
}
