// Stand-in for the app's backend (see StandInServer): the data, in memory, loaded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Every collection of the seed is a live JSON array; requests read and change them. */
class Store {

	/** Names the seed file; otherwise it is found on the class path or at stubs/server/seed.json. */
	static final String SEED_PROPERTY = "community.server.seed";

	final JsonObject data;
	final Random random = new Random();
	/** The SMS gateway stand-in: the last code sent to each phone. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** The image codes made by 1003, by phone. */
	final Map<String, String> imageCodes = new HashMap<String, String>();
	/** Uploaded and served files, by path. */
	final Map<String, Req.Upload> files = new HashMap<String, Req.Upload>();
	private int nextId = 10000;

	Store(JsonObject seed) {
		this.data = seed;
	}

	static Store load() throws IOException {
		InputStream in = null;
		String named = System.getProperty(SEED_PROPERTY);
		if (named != null && !named.isEmpty()) {
			in = new FileInputStream(named);
		}
		if (in == null) {
			in = Store.class.getResourceAsStream("seed.json");
		}
		if (in == null) {
			File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
			while (dir != null && in == null) {
				File f = new File(dir, "stubs/server/seed.json");
				if (f.isFile()) {
					in = new FileInputStream(f);
				}
				dir = dir.getParentFile();
			}
		}
		if (in == null) {
			throw new IOException("seed.json not found: set -D" + SEED_PROPERTY + "=<path>");
		}
		try {
			JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			return new Store(seed);
		} finally {
			in.close();
		}
	}

	JsonArray list(String name) {
		return J.arr(data, name);
	}

	JsonObject object(String name) {
		JsonElement e = data.get(name);
		if (e == null || !e.isJsonObject()) {
			JsonObject o = new JsonObject();
			data.add(name, o);
			return o;
		}
		return e.getAsJsonObject();
	}

	/** The items of a collection whose key has the given value (compared as text). */
	List<JsonObject> where(String name, String key, Object value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		String v = String.valueOf(value);
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (J.s(o, key).equals(v)) {
				out.add(o);
			}
		}
		return out;
	}

	JsonObject first(String name, String key, Object value) {
		List<JsonObject> l = where(name, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The items of page index (counted from 0) of the given size. */
	static List<JsonObject> page(List<JsonObject> items, int index, int size) {
		int from = Math.min(index * size, items.size());
		return items.subList(from, Math.min(from + size, items.size()));
	}

	boolean remove(String name, JsonObject item) {
		JsonArray a = list(name);
		for (int i = 0; i < a.size(); i++) {
			if (a.get(i) == item) {
				a.remove(i);
				return true;
			}
		}
		return false;
	}

	JsonObject user(int id) {
		return first("users", "user_id", id);
	}

	JsonObject userByPhone(String phone) {
		return phone == null || phone.isEmpty() ? null : first("users", "phone", phone);
	}

	synchronized int newId() {
		return nextId++;
	}

	String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** The SMS gateway: makes a code for the phone and records it. */
	String sendSms(String phone) {
		return sendSms(phone, 6);
	}

	/** The same, with a code of the given length (the camera cloud's codes have 4 digits). */
	String sendSms(String phone, int length) {
		String code = digits(length);
		smsCodes.put(phone, code);
		return code;
	}

	/** True and used up when the code is the last one sent to the phone. */
	boolean checkSms(String phone, String code) {
		String sent = smsCodes.get(phone);
		if (sent != null && sent.equals(code == null ? null : code.trim())) {
			smsCodes.remove(phone);
			return true;
		}
		return false;
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static String label(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	static String shortLabel(String seconds) {
		return format(seconds, "MM-dd");
	}

	static String format(String seconds, String pattern) {
		long s;
		try {
			s = Long.parseLong(seconds);
		} catch (NumberFormatException e) {
			return seconds;
		}
		return new SimpleDateFormat(pattern).format(new Date(s * 1000));
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// ---- money: two decimals, as text ----

	static BigDecimal money(String text) {
		try {
			return new BigDecimal(text.trim()).setScale(2, RoundingMode.DOWN);
		} catch (RuntimeException e) {
			return null;
		}
	}

	BigDecimal balance(JsonObject user) {
		BigDecimal b = money(J.s(user, "money"));
		return b == null ? BigDecimal.ZERO.setScale(2) : b;
	}

	/** Changes the balance and writes the history line that 56 lists. */
	void addMoney(JsonObject user, BigDecimal delta, String subject, String body) {
		user.addProperty("money", balance(user).add(delta).setScale(2, RoundingMode.DOWN).toPlainString());
		String t = now();
		list("money_log").add(J.obj("_user_id", J.i(user, "user_id"), "money", delta.toPlainString(), "subject", subject,
				"body", body, "time", t, "time_label", label(t), "time_label_short", shortLabel(t)));
	}
}
