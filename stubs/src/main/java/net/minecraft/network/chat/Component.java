// Stand-in for Minecraft's text Component: literal and translatable text, and the JSON serializer.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    final class Serializer {
        private Serializer() { }
        public static String m_130703_(Component component) { return toJson((MutableComponent) component).toString(); }

        /**
         * Style is left out of the JSON here; Minecraft's serializer also writes colour and
         * formats such as italic, and reads them back.
         */
        private static JsonElement toJson(MutableComponent c) {
            JsonObject json = new JsonObject();
            if (c.text != null) json.addProperty("text", c.text);
            else {
                json.addProperty("translate", c.key);
                JsonArray with = new JsonArray();
                for (Object arg : c.args) with.add(arg instanceof MutableComponent m ? toJson(m) : new com.google.gson.JsonPrimitive(String.valueOf(arg)));
                if (!with.isEmpty()) json.add("with", with);
            }
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                c.siblings.forEach(s -> extra.add(toJson(s)));
                json.add("extra", extra);
            }
            return json;
        }

        public static MutableComponent m_130701_(String json) { return fromJson(JsonParser.parseString(json)); }

        private static MutableComponent fromJson(JsonElement json) {
            if (json.isJsonPrimitive()) return m_237113_(json.getAsString());
            if (json.isJsonArray()) {
                JsonArray array = json.getAsJsonArray();
                if (array.isEmpty()) throw new JsonParseException("Empty text array");
                MutableComponent first = fromJson(array.get(0));
                for (int i = 1; i < array.size(); i++) first.m_7220_(fromJson(array.get(i)));
                return first;
            }
            if (!json.isJsonObject()) throw new JsonParseException("Not a text component: " + json);
            JsonObject object = json.getAsJsonObject();
            MutableComponent result;
            if (object.has("text")) result = m_237113_(object.get("text").getAsString());
            else if (object.has("translate")) {
                JsonArray with = object.has("with") ? object.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
                result = m_237110_(object.get("translate").getAsString(), args);
            } else throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            if (object.has("extra")) for (JsonElement e : object.getAsJsonArray("extra")) result.m_7220_(fromJson(e));
            return result;
        }
    }
}
