/* Part of the school server stand-in (see SchoolServer): who is who in a class, file names and URLs, paging. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static schoolserver.Data.find;
import static schoolserver.Data.nextId;
import static schoolserver.Data.s;
import static schoolserver.Data.where;

final class School {
    /** Where stored files are served; a file's name is the rest of its URL (also served under /albums/Public/). */
    static final String FILES = "http://photos.example/albums/Uploads/";

    private School() {
    }

    static String url(String name) {
        return name.startsWith("http") ? name : FILES + name;
    }

    /** The stored name of a file given by its URL or its name. */
    static String name(String urlOrName) {
        for (String mark : new String[]{"/Uploads/", "/Public/"}) {
            int i = urlOrName.indexOf(mark);
            if (i >= 0) return urlOrName.substring(i + mark.length());
        }
        return urlOrName;
    }

    /** The items of a comma list, blanks dropped. */
    static List<String> csv(String list) {
        List<String> items = new ArrayList<>();
        for (String item : list.split(",")) if (!item.trim().isEmpty()) items.add(item.trim());
        return items;
    }

    static JsonObject user(Call c, String id) {
        return find(c.table("users"), "id", id);
    }

    static JsonObject child(Call c, String id) {
        return find(c.table("children"), "id", id);
    }

    static boolean isTeacher(JsonObject user) {
        return user != null && !s(user, "identity").equals(Accounts.PARENT);
    }

    /** A teacher's name as the app puts "老师" after it. */
    static String teacherName(JsonObject user) {
        return s(user, "nickname").replaceAll("老师$", "");
    }

    static String className(Call c, String classId) {
        return s(find(c.table("classes"), "id", classId), "classname");
    }

    static List<JsonObject> children(Call c, String classId) {
        return where(c.table("children"), "classid", classId);
    }

    static List<JsonObject> parents(Call c, String classId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : where(c.table("users"), "classid", classId)) if (!isTeacher(u)) rows.add(u);
        return rows;
    }

    /** A child's picture for lists: its own, or the seeded default while it has none. */
    static String childHead(JsonObject child) {
        return s(child, "pic").isEmpty() ? url("seed/child.png") : s(child, "pic");
    }

    /** {id, name, head} of a child, as the pickers and collection grids read it. */
    static JsonObject childCard(JsonObject child) {
        JsonObject o = Data.pick(child, "id", "name");
        o.addProperty("head", childHead(child));
        return o;
    }

    static JsonObject insert(JsonArray table, String... keyValues) {
        JsonObject o = row(keyValues);
        o.addProperty("id", nextId(table));
        table.add(o);
        return o;
    }

    static JsonObject row(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    static void removeWhere(JsonArray table, String key, String value) {
        for (JsonObject o : where(table, key, value)) table.remove(o);
    }

    /** The rows, newest (largest id) first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(Long.parseLong(s(b, "id")), Long.parseLong(s(a, "id"))));
        return sorted;
    }

    /** Page "page" (from 1) of the rows; a page past the end fails, which is how the app sees the last one. */
    static JsonObject page(Call c, List<JsonObject> rows, int size) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(c.p("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = (page - 1) * size;
        if (from >= rows.size()) return c.fail(page == 1 ? "暂无数据" : "没有更多数据了");
        return c.ok(Data.array(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    /** "" for no items, else the array: the app reads an empty list as "". */
    static JsonElement orEmpty(JsonArray a) {
        return a.size() == 0 ? new JsonPrimitive("") : a;
    }

    static JsonArray urls(List<String> names) {
        JsonArray a = new JsonArray();
        for (String n : names) a.add(url(n));
        return a;
    }

    static <T> List<T> reversed(List<T> items) {
        List<T> r = new ArrayList<>(items);
        Collections.reverse(r);
        return r;
    }
}
