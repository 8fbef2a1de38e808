/* Part of the school server stand-in (see SchoolServer): the class circle: dynamics, their feeds, likes, comments. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static schoolserver.Data.find;
import static schoolserver.Data.now;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;
import static schoolserver.School.csv;
import static schoolserver.School.isTeacher;
import static schoolserver.School.name;
import static schoolserver.School.user;

public class Circle {
    static final int PAGE = 5;

    public JsonObject dynamic(Call c) {
        return feed(c, d -> true);
    }

    public JsonObject teacher_dynamic(Call c) {
        return feed(c, d -> isTeacher(user(c, s(d, "uid"))));
    }

    /** The user's own posts (a teacher's 我的动态). */
    public JsonObject dynamic_teacher(Call c) {
        return feed(c, d -> s(d, "uid").equals(c.p("uid")));
    }

    /** The child's record: its family's posts and the posts whose photos hold the child. */
    public JsonObject personal_dynamic(Call c) {
        String child = s(user(c, c.p("uid")), "children_id");
        return feed(c, d -> s(user(c, s(d, "uid")), "children_id").equals(child) || gathered(c, s(d, "id")).contains(child));
    }

    private JsonObject feed(Call c, Predicate<JsonObject> which) {
        JsonObject viewer = user(c, c.p("uid"));
        String classId = c.p("class_id").isEmpty() ? s(viewer, "classid") : c.p("class_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : School.newestFirst(where(c.table("dynamics"), "classid", classId))) {
            if (visible(d, viewer) && which.test(d)) rows.add(row(c, d, viewer));
        }
        return School.page(c, rows, PAGE);
    }

    /** A post chosen for some children only ("unsee" lists the children left out) is hidden from the others' families. */
    private static boolean visible(JsonObject d, JsonObject viewer) {
        return isTeacher(viewer) || !csv(s(d, "unsee")).contains(s(viewer, "children_id"));
    }

    /** One dynamic as every feed and the detail read it. */
    static JsonObject row(Call c, JsonObject d, JsonObject viewer) {
        JsonObject author = user(c, s(d, "uid"));
        List<String> names = photoNames(c, s(d, "id"));
        Set<String> gathered = gathered(c, s(d, "id"));
        JsonObject r = pick(d, "id", "title", "content", "date", "voice");
        r.addProperty("user_id", s(d, "uid"));
        r.addProperty("classname", School.className(c, s(d, "classid")));
        r.addProperty("menuname", s(find(c.table("themes"), "id", s(d, "menuid")), "name"));
        r.addProperty("repalyperson", s(author, "nickname"));
        r.addProperty("head", s(author, "pic"));
        r.addProperty("identity", isTeacher(author) ? "老师" : s(author, "role"));
        r.addProperty("been_collected", String.valueOf(gathered.size()));
        r.addProperty("not_collected", String.valueOf(Math.max(0, School.children(c, s(d, "classid")).size() - gathered.size())));
        r.add("photo", School.orEmpty(School.urls(names)));
        r.add("originalphoto", School.orEmpty(School.urls(names)));
        r.addProperty("is_fabulous", find(likesArray(c, s(d, "id")), "uid", s(viewer, "id")) != null ? "1" : "0");
        JsonObject likes = likes(c, s(d, "id"));
        r.add("thumbs_count", likes.get("thumbs_count"));
        r.add("thumbs_users", likes.get("thumbs_users"));
        JsonArray comments = comments(c, s(d, "id"));
        r.add("comment", comments);
        r.addProperty("comment_count", String.valueOf(comments.size()));
        String child = s(viewer, "children_id");
        r.addProperty("collectstatus", names.isEmpty() || isTeacher(viewer) ? "2" : gatheredFor(c, names, child) ? "1" : "0");
        return r;
    }

    static List<JsonObject> photos(Call c, String dynamicId) {
        return where(c.table("photos"), "dynamic_id", dynamicId);
    }

    static List<String> photoNames(Call c, String dynamicId) {
        List<String> names = new ArrayList<>();
        for (JsonObject p : photos(c, dynamicId)) names.add(s(p, "name"));
        return names;
    }

    /** The children whose growth album holds this photo (tagged by a teacher or collected by their family). */
    static List<String> gatherers(Call c, String image) {
        List<String> ids = new ArrayList<>();
        for (JsonObject g : where(c.table("gathers"), "image", image)) {
            if (!ids.contains(s(g, "children_id"))) ids.add(s(g, "children_id"));
        }
        return ids;
    }

    static Set<String> gathered(Call c, String dynamicId) {
        Set<String> ids = new LinkedHashSet<>();
        for (String n : photoNames(c, dynamicId)) ids.addAll(gatherers(c, n));
        return ids;
    }

    private static boolean gatheredFor(Call c, List<String> names, String child) {
        for (String n : names) if (gatherers(c, n).contains(child)) return true;
        return false;
    }

    private static List<JsonObject> likesOf(Call c, String dynamicId) {
        return where(c.table("likes"), "dynamic_id", dynamicId);
    }

    private static JsonArray likesArray(Call c, String dynamicId) {
        return Data.array(likesOf(c, dynamicId));
    }

    static JsonObject likes(Call c, String dynamicId) {
        List<String> names = new ArrayList<>();
        for (JsonObject l : likesOf(c, dynamicId)) names.add(s(user(c, s(l, "uid")), "nickname"));
        JsonObject o = new JsonObject();
        o.addProperty("thumbs_count", String.valueOf(names.size()));
        o.addProperty("thumbs_users", String.join(",", names));
        return o;
    }

    static JsonArray comments(Call c, String dynamicId) {
        JsonArray a = new JsonArray();
        for (JsonObject m : where(c.table("comments"), "dynamic_id", dynamicId)) {
            JsonObject o = pick(m, "id", "content", "date");
            o.addProperty("personname", s(user(c, s(m, "uid")), "nickname"));
            a.add(o);
        }
        return a;
    }

    public JsonObject fabulou(Call c) {
        return like(c, true);
    }

    public JsonObject cancel_fabulou(Call c) {
        return like(c, false);
    }

    private JsonObject like(Call c, boolean on) {
        String id = c.p("dynamicid");
        if (find(c.table("dynamics"), "id", id) == null) return c.fail("动态不存在");
        JsonObject mine = find(likesArray(c, id), "uid", c.p("uid"));
        if (on && mine == null) c.table("likes").add(School.row("dynamic_id", id, "uid", c.p("uid")));
        if (!on && mine != null) c.table("likes").remove(mine);
        return c.ok(on ? "点赞成功" : "已取消点赞", likes(c, id));
    }

    public JsonObject comment(Call c) {
        String id = c.p("dynamicid");
        if (find(c.table("dynamics"), "id", id) == null) return c.fail("动态不存在");
        if (c.p("content").trim().isEmpty()) return c.fail("评论点什么吧");
        School.insert(c.table("comments"), "dynamic_id", id, "uid", c.p("uid"), "content", c.p("content"), "date", now());
        JsonObject data = new JsonObject();
        data.add("comment", comments(c, id));
        return c.ok("评论成功", data);
    }

    /**
     * Posts a dynamic: "photo" holds uploaded names or URLs (comma list) and file parts are stored as photos ("voice"
     * as the voice); "gatherer" tags the photos ("|" between photos, "," between child ids); "unsee" lists the
     * children whose families don't see it ("" or "ALL": the whole class); "recordid" completes that parent-child task.
     */
    public JsonObject release_dynamic(Call c) {
        JsonObject u = user(c, c.p("uid"));
        if (u == null) return c.fail("用户不存在");
        List<String> names = new ArrayList<>();
        for (String p : csv(c.p("photo"))) names.add(name(p));
        String voice = c.p("voice");
        for (String part : c.files.keySet()) {
            String stored = c.server.store(c.fileNames.get(part), c.files.get(part));
            if (part.equals("voice")) voice = stored;
            else names.add(name(stored));
        }
        if (c.p("title").trim().isEmpty() && c.p("content").trim().isEmpty() && names.isEmpty()) return c.fail("发布内容不能为空");
        JsonObject task = c.p("recordid").isEmpty() ? null : find(c.table("tasks"), "id", c.p("recordid"));
        if (task != null) {
            int need = Integer.parseInt(s(task, "task_type"));
            if ((need & 1) != 0 && c.p("content").trim().isEmpty() || (need & 2) != 0 && names.isEmpty() || (need & 4) != 0 && voice.isEmpty()) {
                return c.fail("请按任务要求完成记录");
            }
            if (Tasks.completion(c, s(task, "id"), s(u, "children_id")) != null) return c.fail("该任务已完成");
        }
        String unsee = c.p("unsee").equals("ALL") ? "" : c.p("unsee");
        JsonObject d = School.insert(c.table("dynamics"), "uid", s(u, "id"),
                "classid", c.p("classid").isEmpty() ? s(u, "classid") : c.p("classid"),
                "title", c.p("title"), "content", c.p("content"), "date", c.p("date").isEmpty() ? now() : c.p("date"),
                "menuid", task != null ? s(task, "menuid") : c.p("menuid"), "recordid", c.p("recordid"),
                "voice", voice, "unsee", unsee, "remark", c.p("remark"));
        String[] tags = c.p("gatherer").split("\\|", -1);
        for (int i = 0; i < names.size(); i++) {
            School.insert(c.table("photos"), "dynamic_id", s(d, "id"), "name", names.get(i));
            for (String child : i < tags.length ? csv(tags[i]) : new ArrayList<String>()) {
                c.table("gathers").add(School.row("image", names.get(i), "children_id", child, "uid", s(u, "id")));
            }
        }
        Examples.use(c, "1", names);
        return c.ok("发布成功", null);
    }

    public JsonObject dynamic_info(Call c) {
        JsonObject d = find(c.table("dynamics"), "id", c.p("id"));
        if (d == null) return c.fail("动态不存在");
        JsonObject r = row(c, d, user(c, c.p("uid")));
        JsonObject author = user(c, s(d, "uid"));
        // the detail puts " 老师" after a teacher's name itself, as the notices' labels do
        if (isTeacher(author)) r.addProperty("repalyperson", School.teacherName(author));
        JsonArray images = new JsonArray(), collected = new JsonArray(), gatherer = new JsonArray(), image = new JsonArray();
        for (String n : photoNames(c, c.p("id"))) {
            List<String> ids = gatherers(c, n);
            JsonArray g = new JsonArray();
            for (String id : ids) g.add(id);
            images.add(School.url(n));
            collected.add(String.valueOf(ids.size()));
            gatherer.add(g);
            image.add(n);
        }
        JsonObject photo = new JsonObject();
        photo.add("images", images);
        photo.add("collected", collected);
        photo.add("gatherer", gatherer);
        r.add("photo", photo);
        r.add("image", image);
        return c.ok(r);
    }

    public JsonObject dynamic_words(Call c) {
        JsonObject d = find(c.table("dynamics"), "id", c.p("id"));
        if (d == null) return c.fail("动态不存在");
        d.addProperty("title", c.p("title"));
        d.addProperty("content", c.p("content"));
        return c.done("修改成功");
    }

    public JsonObject dynamic_del(Call c) {
        String id = c.p("dynamic_id");
        if (find(c.table("dynamics"), "id", id) == null) return c.fail("动态不存在");
        for (String n : photoNames(c, id)) School.removeWhere(c.table("gathers"), "image", n);
        for (String t : new String[]{"photos", "likes", "comments"}) School.removeWhere(c.table(t), "dynamic_id", id);
        School.removeWhere(c.table("dynamics"), "id", id);
        return c.done("删除成功");
    }
}
