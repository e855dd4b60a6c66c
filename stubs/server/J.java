// Stand-in for the app's backend (see StandInServer): small JSON helpers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

/** Keys starting with "_" are the store's own (filters, links) and never go out in a reply. */
final class J {

	private J() {
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static void put(JsonObject o, String key, Object v) {
		if (v == null) {
			return;
		}
		o.add(key, el(v));
	}

	static JsonElement el(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		}
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		}
		if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		}
		if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		}
		return new JsonPrimitive(v.toString());
	}

	/** A reply with error_code 0 and the given fields. */
	static JsonObject ok(Object... kv) {
		JsonObject o = obj(kv);
		o.addProperty("error_code", 0);
		return o;
	}

	/** A copy without the store's own "_" keys, at every depth. */
	static JsonElement pub(JsonElement e) {
		if (e == null || e.isJsonNull() || e.isJsonPrimitive()) {
			return e;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				a.add(pub(x));
			}
			return a;
		}
		JsonObject o = new JsonObject();
		for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
			if (!en.getKey().startsWith("_")) {
				o.add(en.getKey(), pub(en.getValue()));
			}
		}
		return o;
	}

	/** Each item without the store's own keys (see pub), as an array. */
	static JsonArray pub(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items) {
			a.add(pub(o));
		}
		return a;
	}

	static JsonObject pubObj(JsonObject o) {
		return (JsonObject) pub(o);
	}

	static String s(JsonObject o, String key) {
		if (o == null) {
			return "";
		}
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
	}

	static int i(JsonObject o, String key) {
		try {
			return Integer.parseInt(s(o, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(JsonObject o, String key) {
		try {
			return Double.parseDouble(s(o, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || !e.isJsonArray()) {
			JsonArray a = new JsonArray();
			o.add(key, a);
			return a;
		}
		return e.getAsJsonArray();
	}
}
