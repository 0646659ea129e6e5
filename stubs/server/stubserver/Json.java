// Part of the stand-in for the app's server: small JSON helpers over Gson's tree model.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Json {
	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private Json() { }

	/** Object from key/value pairs: o("code", 200, "id", 5). */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], t(kv[i + 1]));
		return o;
	}

	/** Adds b's fields to a and returns a. */
	static JsonObject merge(JsonObject a, JsonObject b) {
		b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
		return a;
	}

	static JsonArray a(Collection<?> items) {
		JsonArray a = new JsonArray();
		for (Object i : items) a.add(t(i));
		return a;
	}

	static JsonElement t(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
	}

	static JsonElement parse(String s) {
		return JsonParser.parseString(s);
	}

	static boolean has(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull();
	}

	static String s(JsonObject o, String k) {
		return has(o, k) ? o.get(k).getAsString() : null;
	}

	static String s(JsonObject o, String k, String def) {
		String v = s(o, k);
		return v == null ? def : v;
	}

	static long l(JsonObject o, String k) {
		return has(o, k) ? o.get(k).getAsLong() : 0;
	}

	static double d(JsonObject o, String k) {
		return has(o, k) ? o.get(k).getAsDouble() : 0;
	}

	static boolean b(JsonObject o, String k) {
		return has(o, k) && o.get(k).getAsBoolean();
	}

	static JsonArray arr(JsonObject o, String k) {
		return has(o, k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
	}

	static JsonObject obj(JsonObject o, String k) {
		return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
	}

	static List<Long> longs(JsonArray a) {
		List<Long> r = new ArrayList<>();
		for (JsonElement e : a) r.add(e.getAsLong());
		return r;
	}

	static List<String> strings(JsonArray a) {
		List<String> r = new ArrayList<>();
		for (JsonElement e : a) r.add(e.getAsString());
		return r;
	}
}
