// Stand-in for the Broadlink network SDK (cn.com.broadlink.networkapi.NetworkAPI), which is not
// available here. SDKInit is the SDK's licence check, and the stand-in accepts no licence: it
// refuses whatever it is given. Until a licence is accepted, every other call (deviceProbe,
// devicePair, dnaControl, deviceEasyConfig) answers that same refusal, JSON with "code" (0 would be
// success) and "msg"; the probe's answer carries an empty device "list" too. Nothing behind the
// licence runs: no device is found, paired, read or put on a Wi-Fi.
package cn.com.broadlink.networkapi;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NetworkAPI {

	private static NetworkAPI instance;

	public static synchronized NetworkAPI getInstanceBLNetwork(Context context) {
		if (instance == null) {
			instance = new NetworkAPI();
		}
		return instance;
	}

	/** The licence check: refuses every licence, the empty one included. */
	public String SDKInit(String json) {
		return refused().toString();
	}

	public String deviceProbe(String json) {
		JsonObject out = refused();
		out.add("list", new JsonArray());
		return out.toString();
	}

	public String devicePair(String json, int mode) {
		return refused().toString();
	}

	public String dnaControl(String deviceJson, String controlJson) {
		return refused().toString();
	}

	public String deviceEasyConfig(String json) {
		return refused().toString();
	}

	private static JsonObject refused() {
		JsonObject out = new JsonObject();
		out.addProperty("code", -1);
		out.addProperty("msg", "licence refused");
		return out;
	}
}
