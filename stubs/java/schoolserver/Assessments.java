/* Part of the school server stand-in (see SchoolServer): assessments (评估): items per theme, stars per child. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static schoolserver.Data.find;
import static schoolserver.Data.now;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;

public class Assessments {
    private static List<JsonObject> items(Call c, String starId) {
        return where(c.table("star_sets"), "recordid", starId);
    }

    /** A child's stars for an item, "0" when not rated yet. */
    private static String star(Call c, String setId, String childId) {
        for (JsonObject r : where(c.table("star_children"), "setid", setId)) if (s(r, "childid").equals(childId)) return s(r, "star");
        return "0";
    }

    public JsonObject getStarList(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject st : School.newestFirst(where(c.table("stars"), "classid", c.p("classid")))) {
            JsonObject r = pick(st, "id", "ctime");
            r.addProperty("menuname", s(find(c.table("themes"), "id", s(st, "menuid")), "name"));
            r.addProperty("number", String.valueOf(items(c, s(st, "id")).size()));
            a.add(r);
        }
        return c.ok(a);
    }

    /** OK while the class has no assessment for the theme yet. */
    public JsonObject if_menu(Call c) {
        for (JsonObject st : where(c.table("stars"), "classid", c.p("classid"))) {
            if (s(st, "menuid").equals(c.p("menuId"))) return c.fail("该主题已创建过评估");
        }
        return c.ok("可以创建", null);
    }

    /** content: "<type>###<text>" items joined by "***". */
    public JsonObject post_star(Call c) {
        if (find(c.table("themes"), "id", c.p("menuId")) == null) return c.fail("请选择主题");
        if (c.p("content").trim().isEmpty()) return c.fail("请添加评估项");
        JsonObject st = School.insert(c.table("stars"), "classid", c.p("classid"), "menuid", c.p("menuId"),
                "classname", c.p("classname"), "user_id", c.p("user_id"), "username", c.p("username"), "ctime", now());
        for (String item : c.p("content").split("\\*\\*\\*")) {
            String[] parts = item.split("###", 2);
            School.insert(c.table("star_sets"), "recordid", s(st, "id"), "title", parts[0], "content", parts.length > 1 ? parts[1] : "");
        }
        return c.ok("创建成功", null);
    }

    /** The items, and the children rated on it with a summary ("全部做到了" when every item has three stars). */
    public JsonObject getStarInfo(Call c) {
        JsonObject st = find(c.table("stars"), "id", c.p("id"));
        if (st == null) return c.fail("评估不存在");
        List<JsonObject> items = items(c, c.p("id"));
        JsonArray set = new JsonArray(), all = new JsonArray();
        for (JsonObject i : items) set.add(pick(i, "title", "content"));
        for (JsonObject child : School.children(c, s(st, "classid"))) {
            int rated = 0, full = 0;
            for (JsonObject i : items) {
                String star = star(c, s(i, "id"), s(child, "id"));
                if (!star.equals("0")) rated++;
                if (star.equals("3")) full++;
            }
            if (rated == 0) continue;
            JsonObject r = pick(child, "id", "name");
            r.addProperty("photo", School.childHead(child));
            r.addProperty("desc", full == items.size() ? "全部做到了" : "做到了" + full + "项,共" + items.size() + "项");
            all.add(r);
        }
        JsonObject d = new JsonObject();
        d.addProperty("set_num", String.valueOf(items.size()));
        d.add("set", set);
        d.addProperty("children_num", String.valueOf(all.size()));
        d.add("all", all);
        return c.ok(d);
    }

    /** One child's stars per item; each row's id ("<item>_<child>") is what editStar_child saves. */
    public JsonObject getStarInfo_child(Call c) {
        if (find(c.table("stars"), "id", c.p("recordid")) == null) return c.fail("评估不存在");
        JsonArray a = new JsonArray();
        for (JsonObject i : items(c, c.p("recordid"))) {
            JsonObject r = new JsonObject();
            r.addProperty("id", s(i, "id") + "_" + c.p("childid"));
            r.addProperty("starsettitle", s(i, "title"));
            r.addProperty("starsetcontent", s(i, "content"));
            r.addProperty("star", star(c, s(i, "id"), c.p("childid")));
            a.add(r);
        }
        return c.ok(a);
    }

    public JsonObject editStar_child(Call c) {
        String[] ids = c.p("id").split("_", 2);
        if (ids.length < 2 || find(c.table("star_sets"), "id", ids[0]) == null) return c.fail("评估项不存在");
        if (!c.p("star").matches("[123]")) return c.fail("请选择评价");
        for (JsonObject r : where(c.table("star_children"), "setid", ids[0])) {
            if (s(r, "childid").equals(ids[1])) c.table("star_children").remove(r);
        }
        c.table("star_children").add(School.row("setid", ids[0], "childid", ids[1], "star", c.p("star")));
        return c.ok("修改成功", null);
    }

    public JsonObject deleteStar(Call c) {
        if (find(c.table("stars"), "id", c.p("id")) == null) return c.fail("评估不存在");
        for (JsonObject i : items(c, c.p("id"))) School.removeWhere(c.table("star_children"), "setid", s(i, "id"));
        School.removeWhere(c.table("star_sets"), "recordid", c.p("id"));
        School.removeWhere(c.table("stars"), "id", c.p("id"));
        return c.ok("删除成功", null);
    }
}
