/*
 * Part of the school server stand-in (see SchoolServer): examples (范例) and their categories, of three kinds:
 * "1" class dynamics, "2" parent-child tasks, "3" growth messages (寄语). An example's type is "1" 平台 or "2" 学校.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static schoolserver.Data.find;
import static schoolserver.Data.pick;
import static schoolserver.Data.s;
import static schoolserver.Data.where;
import static schoolserver.School.csv;

public class Examples {
    public JsonObject getClassify1(Call c) {
        return tree(c, "1");
    }

    public JsonObject getClassify2(Call c) {
        return tree(c, "2");
    }

    public JsonObject getClassify3(Call c) {
        return tree(c, "3");
    }

    /** {title: the class's name, children: [{id, title, children: [{id, title}], data: the same}]} ("data" is what the save pickers read). */
    private JsonObject tree(Call c, String kind) {
        JsonArray top = new JsonArray();
        for (JsonObject k : where(c.table("classify"), "kind", kind)) {
            if (!s(k, "pid").equals("0")) continue;
            JsonArray subs = new JsonArray();
            for (JsonObject sub : where(c.table("classify"), "pid", s(k, "id"))) subs.add(pick(sub, "id", "title"));
            JsonObject o = pick(k, "id", "title");
            o.add("children", subs);
            o.add("data", subs);
            top.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", School.className(c, c.p("class_id")));
        d.add("children", top);
        return c.ok(d);
    }

    public JsonObject getExample1(Call c) {
        return ofClassify(c, "1");
    }

    public JsonObject getExample2(Call c) {
        return ofClassify(c, "2");
    }

    public JsonObject getExample3(Call c) {
        return ofClassify(c, "3");
    }

    private JsonObject ofClassify(Call c, String kind) {
        JsonArray a = new JsonArray();
        for (JsonObject e : where(c.table("examples"), "classify_id", c.p("classify_id"))) {
            if (s(e, "kind").equals(kind)) a.add(row(c, e));
        }
        return c.ok(a);
    }

    /** An example as every reader reads it; image is "" or [{show_src, upload_src, name}]. */
    private static JsonObject row(Call c, JsonObject e) {
        JsonObject r = pick(e, "id", "title", "content", "desc", "type", "number");
        JsonArray images = new JsonArray();
        for (String n : csv(s(e, "images"))) {
            JsonObject i = new JsonObject();
            i.addProperty("show_src", School.url(n));
            i.addProperty("upload_src", n);
            i.addProperty("name", n.substring(n.lastIndexOf('/') + 1));
            images.add(i);
        }
        r.add("image", School.orEmpty(images));
        JsonObject k = find(c.table("classify"), "id", s(e, "classify_id"));
        r.addProperty("pid", s(k, "pid"));
        JsonArray path = new JsonArray();
        JsonObject parent = find(c.table("classify"), "id", s(k, "pid"));
        for (JsonObject x : new JsonObject[]{parent, k}) if (x != null) path.add(pick(x, "title"));
        r.add("classify", path);
        return r;
    }

    /** The teacher's own examples of one kind ("type" here is the kind: 1 在园动态, 2 亲子任务). */
    public JsonObject getExampleList(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject e : School.newestFirst(where(c.table("examples"), "t_id", c.p("t_id")))) {
            if (s(e, "kind").equals(c.p("type"))) a.add(row(c, e));
        }
        return c.ok(a);
    }

    public JsonObject getExampleInfo(Call c) {
        JsonObject e = find(c.table("examples"), "id", c.p("id"));
        return e == null ? c.fail("范例不存在") : c.ok(row(c, e));
    }

    public JsonObject UpdateExample(Call c) {
        JsonObject e = find(c.table("examples"), "id", c.p("id"));
        if (e == null) return c.fail("范例不存在");
        if (c.p("title").trim().isEmpty() || c.p("content").trim().isEmpty()) return c.fail("标题和内容不能为空");
        e.addProperty("title", c.p("title"));
        e.addProperty("content", c.p("content"));
        if (c.params.containsKey("desc")) e.addProperty("desc", c.p("desc"));
        return c.done("修改成功");
    }

    public JsonObject DelExample(Call c) {
        if (find(c.table("examples"), "id", c.p("id")) == null) return c.fail("范例不存在");
        School.removeWhere(c.table("examples"), "id", c.p("id"));
        return c.done("删除成功");
    }

    /**
     * What a publishing call does with its example fields: a chosen example ("example_id") counts one more use;
     * otherwise a category ("example_classify", "example_type" 1 平台 / 2 学校) saves the post as the author's example.
     */
    static void use(Call c, String kind, List<String> images) {
        if (count(c, c.p("example_id")) || c.p("example_classify").isEmpty()) return;
        String author = c.p("user_id").isEmpty() ? c.p("uid") : c.p("user_id");
        School.insert(c.table("examples"), "kind", kind, "classify_id", c.p("example_classify"),
                "type", c.p("example_type").isEmpty() ? "2" : c.p("example_type"), "t_id", author,
                "title", c.p("title"), "content", c.p("content"), "desc", "", "number", "0", "images", String.join(",", images));
    }

    /** Counts one more use of the example; false when there is no such example. */
    static boolean count(Call c, String exampleId) {
        JsonObject e = exampleId.isEmpty() ? null : find(c.table("examples"), "id", exampleId);
        if (e == null) return false;
        e.addProperty("number", String.valueOf(Integer.parseInt(s(e, "number")) + 1));
        return true;
    }
}
