// Stand-in for the Broadlink network SDK (cn.com.broadlink.networkapi.NetworkAPI), which is not
// available here. It contacts nothing: the LAN holds one simulated A1 air sensor (type 0x2714).
// Every call takes and answers JSON strings with "code" (0 = success) and "msg":
// - deviceProbe lists the sensor (mac, type, name, password, id, subdevice, key "", lanaddr);
// - devicePair gives it an id and a new key, which later dnaControl calls must bring (else -7);
// - dnaControl "refresh" answers response.a1_refresh_res_t {temperature, humidity, airquality},
//   and only when the device's parse library (parsefile, patternfile) is on the disk;
// - deviceEasyConfig puts the sensor on the Wi-Fi that it names (a non-empty ssid).
package cn.com.broadlink.networkapi;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.UUID;

public class NetworkAPI {
	private static final int A1_TYPE = 0x2714;
	private static final String A1_MAC = "b4:43:0d:a1:00:01";

	private static NetworkAPI instance;

	private int pairedId;
	private String pairedKey = "";
	private String ssid;

	/** The SDK client; the first call puts a fresh, unpaired sensor on the LAN. */
	public static synchronized NetworkAPI getInstanceBLNetwork(Context context) {
		if (instance == null) {
			instance = new NetworkAPI();
		}
		return instance;
	}

	/** Starts the SDK with its licence settings; the stand-in needs none. */
	public String SDKInit(String json) {
		return result(0, "success").toString();
	}

	public synchronized String deviceProbe(String json) {
		JsonObject device = new JsonObject();
		device.addProperty("mac", A1_MAC);
		device.addProperty("type", A1_TYPE);
		device.addProperty("name", "A1");
		device.addProperty("lock", 0);
		device.addProperty("password", 0);
		device.addProperty("id", 0);
		device.addProperty("subdevice", 0);
		device.addProperty("key", "");
		device.addProperty("lanaddr", "192.168.1.20");
		JsonArray list = new JsonArray();
		list.add(device);
		JsonObject out = result(0, "success");
		out.add("list", list);
		return out.toString();
	}

	public synchronized String devicePair(String json, int mode) {
		JsonObject in = JsonParser.parseString(json).getAsJsonObject();
		if (!isA1(in)) {
			return result(-1, "device not found").toString();
		}
		pairedId = 1;
		pairedKey = UUID.randomUUID().toString().replace("-", "");
		JsonObject out = result(0, "success");
		out.addProperty("id", pairedId);
		out.addProperty("key", pairedKey);
		return out.toString();
	}

	public synchronized String dnaControl(String deviceJson, String controlJson) {
		JsonObject device = JsonParser.parseString(deviceJson).getAsJsonObject();
		JsonObject control = JsonParser.parseString(controlJson).getAsJsonObject();
		if (!isA1(device)) {
			return result(-1, "device not found").toString();
		}
		if (pairedKey.isEmpty() || !device.has("key") || !pairedKey.equals(device.get("key").getAsString())) {
			return result(-7, "authentication failed, pair again").toString();
		}
		if (!exists(control, "parsefile") || !exists(control, "patternfile")) {
			return result(-1, "parse library missing").toString();
		}
		if (!control.has("command") || !"refresh".equals(control.get("command").getAsString())
				|| !control.has("a1_refresh_req_t")) {
			return result(-1, "command not supported").toString();
		}
		JsonObject reading = new JsonObject();
		reading.addProperty("temperature", 24.5);
		reading.addProperty("humidity", 52.0);
		reading.addProperty("airquality", 1);
		JsonObject response = new JsonObject();
		response.add("a1_refresh_res_t", reading);
		JsonObject out = result(0, "success");
		out.add("response", response);
		return out.toString();
	}

	public synchronized String deviceEasyConfig(String json) {
		JsonObject in = JsonParser.parseString(json).getAsJsonObject();
		if (!in.has("ssid") || in.get("ssid").getAsString().isEmpty()) {
			return result(-1, "no ssid").toString();
		}
		ssid = in.get("ssid").getAsString();
		return result(0, "success").toString();
	}

	private static boolean isA1(JsonObject device) {
		return device.has("mac") && A1_MAC.equals(device.get("mac").getAsString())
				&& device.has("type") && device.get("type").getAsInt() == A1_TYPE;
	}

	private static boolean exists(JsonObject control, String name) {
		return control.has(name) && new File(control.get(name).getAsString()).exists();
	}

	private static JsonObject result(int code, String msg) {
		JsonObject out = new JsonObject();
		out.addProperty("code", code);
		out.addProperty("msg", msg);
		return out;
	}
}
