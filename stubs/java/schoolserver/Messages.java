/* Part of the school server stand-in (see SchoolServer): growth messages (寄语), per theme, one text per child. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static schoolserver.Data.find;
import static schoolserver.Data.now;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;
import static schoolserver.School.csv;

public class Messages {
    private static List<JsonObject> written(Call c, String jiyuId) {
        return where(c.table("jiyu_children"), "recordid", jiyuId);
    }

    /** The class's messages: number = children still to write for, all "1" when none is left. */
    public JsonObject getJiyuList(Call c) {
        JsonArray a = new JsonArray();
        int size = School.children(c, c.p("classid")).size();
        for (JsonObject j : School.newestFirst(where(c.table("jiyu"), "classid", c.p("classid")))) {
            JsonObject r = pick(j, "id", "ctime", "status", "message2");
            int left = Math.max(0, size - written(c, s(j, "id")).size());
            r.addProperty("menuname", s(find(c.table("themes"), "id", s(j, "menuid")), "name"));
            r.addProperty("number", String.valueOf(left));
            r.addProperty("all", left == 0 ? "1" : "0");
            a.add(r);
        }
        return c.ok(a);
    }

    public JsonObject post_jiyu(Call c) {
        if (find(c.table("themes"), "id", c.p("menuId")) == null) return c.fail("请选择主题");
        JsonObject j = School.insert(c.table("jiyu"), "classid", c.p("classid"), "menuid", c.p("menuId"),
                "user_id", c.p("user_id"), "username", c.p("username"), "message1", c.p("message1"),
                "message2", c.p("message2").equals("1") ? "1" : "0", "status", "0", "ctime", now());
        return c.ok("创建成功", new JsonPrimitive(s(j, "id")));
    }

    /** Writes the text for the chosen children; with if_name "1" each child's text begins with its name. */
    public JsonObject editJiyu(Call c) {
        if (find(c.table("jiyu"), "id", c.p("id")) == null) return c.fail("寄语不存在");
        List<String> ids = csv(c.p("children"));
        if (ids.isEmpty()) return c.fail("请选择宝宝");
        if (c.p("content").trim().isEmpty()) return c.fail("请填写寄语内容");
        for (String id : ids) {
            JsonObject child = School.child(c, id);
            if (child == null) continue;
            JsonObject row = null;
            for (JsonObject w : written(c, c.p("id"))) if (s(w, "childid").equals(id)) row = w;
            if (row == null) row = School.insert(c.table("jiyu_children"), "recordid", c.p("id"), "childid", id,
                    "parent_comment", "", "parent_user", "");
            row.addProperty("comment", (c.p("if_name").equals("1") ? s(child, "name") + "：" : "") + c.p("content"));
            row.addProperty("user_id", c.p("user_id"));
            row.addProperty("username", c.p("username"));
        }
        Examples.count(c, c.p("example_id"));
        return c.ok("保存成功", null);
    }

    public JsonObject getJiyuInfo(Call c) {
        JsonObject j = find(c.table("jiyu"), "id", c.p("id"));
        if (j == null) return c.fail("寄语不存在");
        JsonObject theme = find(c.table("themes"), "id", s(j, "menuid"));
        JsonObject d = pick(j, "id", "menuid", "status", "message2");
        d.addProperty("menuname", s(theme, "name"));
        d.addProperty("start_time", s(theme, "start_time"));
        d.addProperty("end_time", s(theme, "end_time"));
        JsonArray all = new JsonArray();
        for (JsonObject w : written(c, s(j, "id"))) {
            JsonObject child = School.child(c, s(w, "childid"));
            JsonObject r = pick(w, "id", "recordid", "childid");
            r.addProperty("name", s(child, "name"));
            r.addProperty("photo", School.childHead(child));
            r.addProperty("parent", s(w, "parent_comment").isEmpty() ? "0" : "1");
            all.add(r);
        }
        d.addProperty("number", String.valueOf(all.size()));
        d.add("all", all);
        return c.ok(d);
    }

    /** One child's text (id: the child's row), with the parent's reply when there is one. */
    public JsonObject getJiyuInfo_child(Call c) {
        JsonObject w = find(c.table("jiyu_children"), "id", c.p("id"));
        if (w == null) return c.fail("寄语不存在");
        JsonObject theme = find(c.table("themes"), "id", s(find(c.table("jiyu"), "id", s(w, "recordid")), "menuid"));
        JsonObject child = School.child(c, s(w, "childid"));
        JsonObject d = pick(w, "id", "comment");
        d.addProperty("name", s(child, "name"));
        d.addProperty("photo", School.childHead(child));
        d.addProperty("start_time", s(theme, "start_time"));
        d.addProperty("end_time", s(theme, "end_time"));
        if (s(w, "parent_comment").isEmpty()) {
            d.addProperty("parentjiyu", "");
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("comment", s(w, "parent_comment"));
            p.addProperty("user", s(w, "parent_user"));
            d.add("parentjiyu", p);
        }
        return c.ok(d);
    }

    public JsonObject editJiyu_child(Call c) {
        JsonObject w = find(c.table("jiyu_children"), "id", c.p("id"));
        if (w == null) return c.fail("寄语不存在");
        if (c.p("content").trim().isEmpty()) return c.fail("请填写寄语内容");
        w.addProperty("comment", c.p("content"));
        w.addProperty("user_id", c.p("user_id"));
        w.addProperty("username", c.p("username"));
        Examples.count(c, c.p("example_id"));
        return c.ok("修改成功", null);
    }

    public JsonObject sent_to_parents(Call c) {
        JsonObject j = find(c.table("jiyu"), "id", c.p("id"));
        if (j == null) return c.fail("寄语不存在");
        if (written(c, s(j, "id")).isEmpty()) return c.fail("至少完成一位同学的寄语");
        j.addProperty("status", "1");
        return c.ok("已发送给家长", null);
    }

    public JsonObject deleteJiyu(Call c) {
        if (find(c.table("jiyu"), "id", c.p("id")) == null) return c.fail("寄语不存在");
        School.removeWhere(c.table("jiyu_children"), "recordid", c.p("id"));
        School.removeWhere(c.table("jiyu"), "id", c.p("id"));
        return c.ok("删除成功", null);
    }
}
