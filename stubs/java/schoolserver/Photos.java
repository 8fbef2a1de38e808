/* Part of the school server stand-in (see SchoolServer): uploads, a dynamic's photos, tags and the growth album. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static schoolserver.Data.find;
import static schoolserver.Data.s;
import static schoolserver.Data.where;
import static schoolserver.School.csv;
import static schoolserver.School.name;
import static schoolserver.School.user;

public class Photos {
    /** Stores the uploaded file ("imges") and answers its name (served under /albums/Uploads/ and /albums/Public/). */
    public JsonObject upload_file(Call c) {
        String url = store(c);
        return url == null ? c.fail("请选择图片") : c.ok("上传成功", new com.google.gson.JsonPrimitive(name(url)));
    }

    /** As upload_file, answering the URL (update_head saves it as the avatar). */
    public JsonObject upload_head_file(Call c) {
        String url = store(c);
        return url == null ? c.fail("请选择图片") : c.ok("上传成功", new com.google.gson.JsonPrimitive(url));
    }

    private static String store(Call c) {
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) return c.server.store(c.fileNames.get(f.getKey()), f.getValue());
        return null;
    }

    public JsonObject dynamic_add_img(Call c) {
        if (find(c.table("dynamics"), "id", c.p("id")) == null) return c.fail("动态不存在");
        List<String> names = csv(c.p("image"));
        if (names.isEmpty()) return c.fail("请选择图片");
        for (String n : names) School.insert(c.table("photos"), "dynamic_id", c.p("id"), "name", name(n));
        return c.ok("添加成功", null);
    }

    /** Replaces a photo of a dynamic by its new (turned) file and sets the children tagged in it. */
    public JsonObject dynamic_edit_img(Call c) {
        String old = name(c.p("oldimage"));
        String now = c.p("newimage").isEmpty() ? old : name(c.p("newimage"));
        JsonObject photo = photo(c, c.p("id"), old);
        if (photo == null) return c.fail("图片不存在");
        photo.addProperty("name", now);
        List<String> tags = csv(c.p("childrenid"));
        for (JsonObject g : where(c.table("gathers"), "image", old)) {
            if (tags.contains(s(g, "children_id"))) g.addProperty("image", now);
            else c.table("gathers").remove(g);
        }
        for (String child : tags) {
            if (!Circle.gatherers(c, now).contains(child)) {
                c.table("gathers").add(School.row("image", now, "children_id", child, "uid", c.p("uid")));
            }
        }
        return c.done("保存成功");
    }

    public JsonObject dynamic_del_img(Call c) {
        JsonObject photo = photo(c, c.p("id"), name(c.p("image")));
        if (photo == null) return c.fail("图片不存在");
        c.table("photos").remove(photo);
        School.removeWhere(c.table("gathers"), "image", s(photo, "name"));
        return c.done("删除成功");
    }

    private static JsonObject photo(Call c, String dynamicId, String name) {
        return find(Data.array(Circle.photos(c, dynamicId)), "name", name);
    }

    /** A family collects a photo into its child's growth album. */
    public JsonObject collection(Call c) {
        String image = name(c.p("images"));
        if (find(c.table("photos"), "name", image) == null) return c.fail("图片不存在");
        if (c.p("childrenid").isEmpty()) return c.fail("请先选择孩子");
        if (!Circle.gatherers(c, image).contains(c.p("childrenid"))) {
            c.table("gathers").add(School.row("image", image, "children_id", c.p("childrenid"), "uid", c.p("uid")));
        }
        return c.ok("采集成功", null);
    }

    public JsonObject cancel_collection(Call c) {
        String image = name(c.p("photo"));
        for (JsonObject g : where(c.table("gathers"), "image", image)) {
            if (s(g, "children_id").equals(c.p("childrenid"))) c.table("gathers").remove(g);
        }
        return c.ok("已取消采集", null);
    }

    /** The growth album: every photo that holds the user's child, newest first. */
    public JsonObject all_photo(Call c) {
        String child = s(user(c, c.p("userid")), "children_id");
        JsonArray a = new JsonArray();
        for (JsonObject g : School.reversed(where(c.table("gathers"), "children_id", child))) {
            JsonObject o = new JsonObject();
            o.addProperty("image", School.url(s(g, "image")));
            o.addProperty("photo", s(g, "image"));
            a.add(o);
        }
        return c.ok(a);
    }

    /** Who holds a dynamic's photos: tagged by the class's teachers, and collected singly by families. */
    public JsonObject class_collection(Call c) {
        if (find(c.table("dynamics"), "id", c.p("id")) == null) return c.fail("动态不存在");
        Set<String> byClass = new LinkedHashSet<>(), single = new LinkedHashSet<>();
        for (String n : Circle.photoNames(c, c.p("id"))) {
            for (JsonObject g : where(c.table("gathers"), "image", n)) {
                (School.isTeacher(user(c, s(g, "uid"))) ? byClass : single).add(s(g, "children_id"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("children", cards(c, byClass));
        data.add("child_collected", cards(c, single));
        return c.ok(data);
    }

    private static JsonArray cards(Call c, Set<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(School.childCard(School.child(c, id)));
        return a;
    }
}
