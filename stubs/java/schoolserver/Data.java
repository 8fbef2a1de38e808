/* Part of the school server stand-in (see SchoolServer): lookups over its in-memory tables. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Data {
    private Data() {
    }

    /** The text of a field, "" when absent. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> where(JsonArray table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table) {
            if (value == null || s(e.getAsJsonObject(), key).equals(value)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** One more than the largest numeric id of the table. */
    static String nextId(JsonArray table) {
        long max = 0;
        for (JsonElement e : table) max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), "id")));
        return String.valueOf(max + 1);
    }

    /** A copy of the named fields, each as a string. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String k : keys) copy.addProperty(k, s(o, k));
        return copy;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
