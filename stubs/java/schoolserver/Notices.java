/* Part of the school server stand-in (see SchoolServer): class notices and who has read them. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static schoolserver.Data.find;
import static schoolserver.Data.now;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;
import static schoolserver.School.user;

public class Notices {
    private static List<JsonObject> ofClass(Call c, String classId) {
        return School.newestFirst(where(c.table("notices"), "classid", classId));
    }

    private static boolean seen(Call c, String noticeId, String userId) {
        for (JsonObject r : where(c.table("notice_reads"), "notice_id", noticeId)) if (s(r, "user_id").equals(userId)) return true;
        return false;
    }

    /** A notice as the lists read it; repalyperson is the teacher's name without "老师", which the app appends. */
    private static JsonObject row(Call c, JsonObject n) {
        JsonObject teacher = user(c, s(n, "user_id"));
        JsonObject r = pick(n, "id", "title", "content", "date");
        r.addProperty("classname", School.className(c, s(n, "classid")));
        r.addProperty("repalyperson", School.teacherName(teacher));
        r.addProperty("head", s(teacher, "pic"));
        return r;
    }

    /** The teacher's list, with how many of the class's parents have and have not read each notice. */
    public JsonObject class_notice(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject n : ofClass(c, c.p("class_id"))) {
            int seen = 0, parents = 0;
            for (JsonObject p : School.parents(c, c.p("class_id"))) {
                parents++;
                if (seen(c, s(n, "id"), s(p, "id"))) seen++;
            }
            JsonObject r = row(c, n);
            r.addProperty("seed", String.valueOf(seen));
            r.addProperty("no_see", String.valueOf(parents - seen));
            a.add(r);
        }
        return c.ok(a);
    }

    /** The parent's mailbox: the class's notices, is_see "0" while unread. */
    public JsonObject news_class_notice(Call c) {
        JsonObject u = user(c, c.p("uid"));
        if (u == null) return c.fail("用户不存在");
        JsonArray a = new JsonArray();
        for (JsonObject n : ofClass(c, s(u, "classid"))) {
            JsonObject r = row(c, n);
            r.addProperty("is_see", seen(c, s(n, "id"), s(u, "id")) ? "1" : "0");
            a.add(r);
        }
        return c.ok(a);
    }

    public JsonObject class_notice_info(Call c) {
        JsonObject n = find(c.table("notices"), "id", c.p("id"));
        if (n == null) return c.fail("通知不存在");
        JsonObject r = row(c, n);
        r.addProperty("is_see", seen(c, s(n, "id"), c.p("uid")) ? "1" : "0");
        return c.ok(r);
    }

    /** A parent confirms a notice (收到). */
    public JsonObject view_record(Call c) {
        if (find(c.table("notices"), "id", c.p("notice_id")) == null) return c.fail("通知不存在");
        if (!seen(c, c.p("notice_id"), c.p("user_id"))) {
            c.table("notice_reads").add(School.row("notice_id", c.p("notice_id"), "user_id", c.p("user_id"), "date", now()));
        }
        return c.ok("已确认收到", null);
    }

    /** Which of the class's parents have read a notice and which have not ("" for none). */
    public JsonObject view_situation(Call c) {
        if (find(c.table("notices"), "id", c.p("notice_id")) == null) return c.fail("通知不存在");
        JsonArray viewed = new JsonArray(), waiting = new JsonArray();
        for (JsonObject p : School.parents(c, c.p("class_id"))) {
            JsonObject o = pick(p, "id");
            o.addProperty("name", s(p, "nickname"));
            o.addProperty("head", s(p, "pic"));
            (seen(c, c.p("notice_id"), s(p, "id")) ? viewed : waiting).add(o);
        }
        JsonObject d = new JsonObject();
        d.add("viewed_people", School.orEmpty(viewed));
        d.add("will_view_people", School.orEmpty(waiting));
        return c.ok(d);
    }

    public JsonObject re_class_notice(Call c) {
        if (c.p("title").trim().isEmpty()) return c.fail("请填写通知标题");
        if (c.p("content").trim().isEmpty()) return c.fail("请填写通知内容");
        if (!School.isTeacher(user(c, c.p("user_id")))) return c.fail("只有老师可以发布通知");
        School.insert(c.table("notices"), "classid", c.p("classid"), "user_id", c.p("user_id"),
                "title", c.p("title"), "content", c.p("content"), "date", now());
        return c.ok("发布成功", null);
    }
}
