package com.bridalin.community.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads single values of one JSON reply, and builds the camera cloud's /api/method request.
 */
public class JsonUtil {

	/**
	 * System properties that hold the camera cloud app key and its secret. Unset, they are empty.
	 */
	public static final String APP_KEY_PROPERTY = "community.ezviz.appkey";
	public static final String APP_SECRET_PROPERTY = "community.ezviz.secret";

	private JsonObject mJson;

	private JsonUtil(String json) {
		mJson = new JsonParser().parse(json).getAsJsonObject();
	}

	/**
	 * Parses json, which must be a JSON object.
	 */
	public static JsonUtil newJsonUtil(String json) {
		return new JsonUtil(json);
	}

	/**
	 * The value of key as an int; 0 when the reply has no such key.
	 */
	public int getInt(String key) {
		JsonElement e = mJson.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	/**
	 * The value of key as a String (true gives "true"); null when the reply has no such key.
	 */
	public String getString(String key) {
		JsonElement e = mJson.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/**
	 * The camera cloud app key, from the system property APP_KEY_PROPERTY.
	 */
	public static String getAppKey() {
		return System.getProperty(APP_KEY_PROPERTY, "");
	}

	/**
	 * Builds the body of a camera cloud /api/method call:
	 * {"id":code,"system":{"key","sign","time","ver":"1.0"},"method":method,"params":params}.
	 * sign is the MD5 of "k:v,..." over the params sorted by key, then "method:..,time:..,secret:..".
	 * requestWay is the caller's way of sending (0: JSON POST), which the body does not carry.
	 */
	public static Map<String, Object> paramsInit(String method, Map<String, Object> params, int code, int requestWay) {
		long time = System.currentTimeMillis() / 1000;
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder plain = new StringBuilder();
		for (String key : keys) {
			plain.append(key).append(':').append(params.get(key)).append(',');
		}
		plain.append("method:").append(method).append(",time:").append(time)
				.append(",secret:").append(System.getProperty(APP_SECRET_PROPERTY, ""));

		Map<String, Object> system = new HashMap<String, Object>();
		system.put("key", getAppKey());
		system.put("sign", md5(plain.toString()));
		system.put("time", time);
		system.put("ver", "1.0");

		Map<String, Object> body = new HashMap<String, Object>();
		body.put("id", String.valueOf(code));
		body.put("system", system);
		body.put("method", method);
		body.put("params", params);
		return body;
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, bytes));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
