/* Part of the school server stand-in (see SchoolServer): SMS codes, login, identities and children. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import static schoolserver.Data.find;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;

public class Accounts {
    static final String PARENT = "32";
    private static final Random RANDOM = new Random();

    /** The token the app sends with a phone: five characters of Base64 of each half, the sixth digit skipped. */
    static String teltoken(String phone) {
        return b64(phone.substring(6)).substring(0, 5) + b64(phone.substring(0, 5)).substring(0, 5);
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    public JsonObject reg_message(Call c) {
        String phone = c.p("username");
        if (phone.length() != 11 || !c.p("teltoken").equals(teltoken(phone))) return c.fail("非法请求");
        if (where(c.table("users"), "account", phone).isEmpty()) return c.fail("该手机号未注册");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.server.codes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 验证码 " + code);
        return c.ok("验证码已发送", null);
    }

    public JsonObject login(Call c) {
        String phone = c.p("username");
        JsonObject fixed = find(c.table("accounts"), "mobile", phone);
        String code = fixed != null ? s(fixed, "code") : c.server.codes.get(phone);
        if (code == null || !code.equals(c.p("code"))) return c.fail("验证码错误");
        List<JsonObject> rows = where(c.table("users"), "account", phone);
        if (rows.isEmpty()) return c.fail("该手机号未注册");
        for (JsonObject u : rows) {
            u.addProperty("clientid", c.p("clientid"));
        }
        List<String> identities = new ArrayList<>();
        for (JsonObject u : rows) if (!identities.contains(s(u, "identity"))) identities.add(s(u, "identity"));
        if (identities.size() > 1) return c.ok("请选择身份", new com.google.gson.JsonPrimitive(String.join(",", identities)));
        if (identities.get(0).equals(PARENT) && rows.size() > 1) return c.ok("请选择孩子", children(c, rows));
        return c.ok(user(c, rows.get(0)));
    }

    /** The "请求成功" data of login: the user's fields, with the child's for a parent and the class's for a teacher. */
    private static JsonObject user(Call c, JsonObject u) {
        JsonObject d = pick(u, "id", "account", "nickname", "pic", "role", "remark", "usernamefortalk", "children_id", "classid", "gradeid");
        JsonObject child = find(c.table("children"), "id", s(u, "children_id"));
        if (child != null) {
            d.add("chilinfo", pick(child, "first_login", "name"));
        }
        d.addProperty("classsname", s(find(c.table("classes"), "id", s(u, "classid")), "classname"));
        return d;
    }

    private static JsonArray children(Call c, List<JsonObject> parentRows) {
        JsonArray a = new JsonArray();
        for (JsonObject u : parentRows) {
            JsonObject child = find(c.table("children"), "id", s(u, "children_id"));
            a.add(pick(child, "id", "name", "classid", "first_login"));
        }
        return a;
    }

    public JsonObject choice_identity(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : where(c.table("users"), "account", c.p("account"))) {
            if (s(u, "identity").equals(c.p("identity"))) rows.add(u);
        }
        if (rows.isEmpty()) return c.fail("没有这个身份");
        if (c.p("identity").equals(PARENT)) {
            if (rows.size() > 1) return c.ok("请选择孩子", children(c, rows));
            JsonObject d = user(c, rows.get(0));
            JsonObject childId = new JsonObject();
            childId.addProperty("id", s(rows.get(0), "children_id"));
            d.add("children_id", childId);
            d.addProperty("first_login", s(d.getAsJsonObject("chilinfo"), "first_login"));
            return c.ok(d);
        }
        return c.ok(user(c, rows.get(0)));
    }

    /** A child's first login: marks it done and answers the parent's user id for that child. */
    public JsonObject children_first(Call c) {
        for (JsonObject u : where(c.table("users"), "account", c.p("account"))) {
            if (s(u, "children_id").equals(c.p("children_id"))) {
                find(c.table("children"), "id", c.p("children_id")).addProperty("first_login", "1");
                JsonObject d = new JsonObject();
                d.addProperty("uid", s(u, "id"));
                return c.ok(d);
            }
        }
        return c.fail("没有这个孩子");
    }
}
