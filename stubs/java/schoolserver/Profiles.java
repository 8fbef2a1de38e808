/* Part of the school server stand-in (see SchoolServer): profiles, hobbies, family, class lists, app texts. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static schoolserver.Data.find;
import static schoolserver.Data.now;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;
import static schoolserver.School.child;
import static schoolserver.School.user;

public class Profiles {
    /** The app's own record: about text, hotline, the latest edition and where to download it. */
    private static JsonObject app(Call c) {
        return c.table("app").get(0).getAsJsonObject();
    }

    /** The user and, for a parent, the child: the avatar ("pic") is the child's, "" until one is set. */
    public JsonObject personal(Call c) {
        JsonObject u = user(c, c.p("uid"));
        if (u == null) return c.fail("用户不存在");
        JsonObject child = child(c, s(u, "children_id"));
        JsonObject d = pick(u, "id", "nickname", "account", "role", "classid");
        d.addProperty("classname", School.className(c, s(u, "classid")));
        d.addProperty("jzdegree", s(u, "remark"));
        d.addProperty("pic", child != null ? s(child, "pic") : s(u, "pic"));
        d.addProperty("childrenid", s(child, "id"));
        d.addProperty("children_name", s(child, "name"));
        d.addProperty("sex", s(child, "sex"));
        d.addProperty("birth", s(child, "birthday"));
        d.addProperty("hobby", s(child, "hobby"));
        d.addProperty("edition", s(app(c), "edition"));
        d.addProperty("download_url", s(app(c), "download_url"));
        return c.ok(d);
    }

    public JsonObject update_head(Call c) {
        JsonObject u = user(c, c.p("uid"));
        if (u == null || c.p("imges").isEmpty()) return c.fail("修改失败");
        JsonObject child = child(c, s(u, "children_id"));
        (child != null ? child : u).addProperty("pic", School.url(School.name(c.p("imges"))));
        return c.done("头像修改成功");
    }

    public JsonObject birthday_set(Call c) {
        JsonObject child = child(c, c.p("childrenid"));
        if (child == null) return c.fail("没有这个孩子");
        if (!c.p("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) return c.fail("请选择生日");
        child.addProperty("birthday", c.p("birthday"));
        return c.ok("生日设置成功", null);
    }

    /** The parent's relation to the child (爸爸, 妈妈, ...). */
    public JsonObject modify_info(Call c) {
        JsonObject u = user(c, c.p("uid"));
        if (u == null) return c.fail("用户不存在");
        if (c.p("identity").isEmpty()) return c.fail("请选择身份");
        u.addProperty("remark", c.p("identity"));
        return c.ok("身份设置成功", null);
    }

    public JsonObject hobby(Call c) {
        return School.page(c, Data.where(c.table("hobbies"), "id", null), 10);
    }

    public JsonObject set_hobby(Call c) {
        JsonObject child = child(c, c.p("childrenid"));
        if (child == null) return c.fail("没有这个孩子");
        if (c.p("hobby_name").trim().isEmpty()) return c.fail("请选择宝贝爱好");
        child.addProperty("hobby", c.p("hobby_name"));
        return c.ok("兴趣爱好保存成功", null);
    }

    public JsonObject children_class_info(Call c) {
        JsonObject child = child(c, c.p("children_id"));
        if (child == null) return c.fail("没有这个孩子");
        String classId = s(child, "classid");
        JsonObject teacher = null;
        for (JsonObject u : where(c.table("users"), "classid", classId)) {
            if (School.isTeacher(u) && (teacher == null || s(u, "identity").equals("1"))) teacher = u;
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", School.className(c, classId));
        d.addProperty("teacher", School.teacherName(teacher));
        d.addProperty("class_sum", String.valueOf(School.children(c, classId).size()));
        return c.ok(d);
    }

    /** The child's other family members: every other parent account of the same child. */
    public JsonObject be_relation(Call c) {
        JsonObject me = user(c, c.p("uid"));
        if (me == null) return c.fail("用户不存在");
        JsonArray a = new JsonArray();
        for (JsonObject u : where(c.table("users"), "children_id", s(me, "children_id"))) {
            if (u == me || s(me, "children_id").isEmpty()) continue;
            JsonObject o = pick(u, "nickname");
            o.addProperty("jzdegree", s(u, "remark"));
            o.addProperty("number", s(u, "account"));
            a.add(o);
        }
        return c.ok(a);
    }

    /** Invites a family member: the phone becomes a parent account of the child, with that relation. */
    public JsonObject invitation(Call c) {
        JsonObject child = child(c, c.p("childid"));
        if (child == null) return c.fail("没有这个孩子");
        if (!c.p("account").matches("1\\d{10}")) return c.fail("请输入正确的手机号码");
        if (c.p("identity").trim().isEmpty()) return c.fail("请选择与宝宝的关系");
        for (JsonObject u : where(c.table("users"), "account", c.p("account"))) {
            if (s(u, "children_id").equals(c.p("childid"))) return c.fail("该家人已邀请过");
        }
        String nickname = s(child, "name") + c.p("identity");
        School.insert(c.table("users"), "account", c.p("account"), "identity", Accounts.PARENT, "role", "家长",
                "nickname", nickname, "pic", School.url("seed/family.png"), "remark", c.p("identity"),
                "usernamefortalk", nickname, "children_id", c.p("childid"), "classid", s(child, "classid"), "gradeid", "");
        return c.ok("邀请成功", null);
    }

    public JsonObject feedback(Call c) {
        if (c.p("etFeedBack").trim().isEmpty()) return c.fail("意见不可为空");
        School.insert(c.table("feedback"), "uid", c.p("uid"), "content", c.p("etFeedBack"), "date", now());
        return c.ok("感谢您的反馈", null);
    }

    public JsonObject about(Call c) {
        return c.ok(new JsonPrimitive(s(app(c), "about")));
    }

    public JsonObject custom_service(Call c) {
        return c.ok(new JsonPrimitive(s(app(c), "hotline")));
    }

    public JsonObject banner_list(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject b : where(c.table("banners"), "id", null)) {
            JsonObject o = pick(b, "id", "title");
            o.addProperty("pic", School.url(s(b, "pic")));
            a.add(o);
        }
        return c.ok(a);
    }

    /** The class's parents, as the teacher's contact list reads them. */
    public JsonObject mail_list(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject u : School.parents(c, c.p("class_id"))) {
            JsonObject o = pick(u, "nickname", "account", "pic");
            o.addProperty("jzdegree", s(u, "remark"));
            o.addProperty("is_login", loggedIn(c, s(u, "account")) ? "1" : "0");
            a.add(o);
        }
        return c.ok(a);
    }

    /** Whether this phone has ever logged in: login keeps the device's clientid on each of its identities. */
    private static boolean loggedIn(Call c, String account) {
        for (JsonObject u : where(c.table("users"), "account", account)) if (u.has("clientid")) return true;
        return false;
    }

    public JsonObject class_members(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject child : School.children(c, c.p("classid"))) a.add(School.childCard(child));
        return c.ok(a);
    }

    public JsonObject class_list(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject k : where(c.table("classes"), "id", null)) a.add(pick(k, "id", "classname", "gradeid"));
        return c.ok(a);
    }
}
