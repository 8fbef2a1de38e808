/* Part of the school server stand-in (see SchoolServer): one call, its parameters and files, and the reply shapes. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    final SchoolServer server;
    /** Api/App/* calls answer status "OK"; Api/Api/* answer status true or false. */
    final boolean app;
    final String name;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();

    Call(SchoolServer server, boolean app, String name) {
        this.server = server;
        this.app = app;
        this.name = name;
    }

    /** A parameter, "" when it was not sent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    JsonArray table(String name) {
        return server.table(name);
    }

    JsonObject ok(String reason, JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("status", app ? new JsonPrimitive("OK") : new JsonPrimitive(true));
        o.addProperty("reason", reason);
        o.addProperty("msg", reason);
        o.add("data", data == null ? new JsonPrimitive("") : data);
        return o;
    }

    JsonObject ok(JsonElement data) {
        return ok("请求成功", data);
    }

    /** Success whose data is the message itself (callers that toast "data"). */
    JsonObject done(String message) {
        return ok(message, new JsonPrimitive(message));
    }

    JsonObject fail(String reason) {
        JsonObject o = new JsonObject();
        o.add("status", app ? new JsonPrimitive("ERROR") : new JsonPrimitive(false));
        o.addProperty("reason", reason);
        o.addProperty("msg", reason);
        o.addProperty("data", "");
        return o;
    }
}
