// Stand-in for the Ezviz open SDK (com.videogo.openapi.EZOpenSDK), which is not available here.
// It contacts nothing. The account's devices and cameras are held in memory, loaded from the data
// file com/videogo/devices.json beside it ("devices": own, "sharedDevices": shared with this
// account by others) when the SDK is first used and again on each initLib(). Calls on the account
// need an access token (setAccessToken). Lists are paged by page index and page size, and hand out
// copies; deleteDevice, setDeviceName and controlVideoFlip change the held state. createPlayer
// gives the live view of a camera (EZPlayer).
package com.videogo.openapi;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {
	private static final String DATA_FILE = "/com/videogo/devices.json";
	private static EZOpenSDK instance;

	private final Gson gson = new Gson();
	private JsonArray devices;
	private JsonArray sharedDevices;
	private String accessToken;

	private EZOpenSDK() {
		load();
	}

	/** Starts the SDK for the app key, with the account's data as the data file holds it. */
	public static synchronized boolean initLib(Application application, String appKey) {
		getInstance().load();
		return true;
	}

	public static synchronized EZOpenSDK getInstance() {
		if (instance == null) {
			instance = new EZOpenSDK();
		}
		return instance;
	}

	public static void showSDKLog(boolean show) {
	}

	public static void enableP2P(boolean enable) {
	}

	private synchronized void load() {
		InputStream in = EZOpenSDK.class.getResourceAsStream(DATA_FILE);
		if (in == null) {
			throw new IllegalStateException("missing " + DATA_FILE + " on the class path");
		}
		JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		devices = data.getAsJsonArray("devices");
		sharedDevices = data.getAsJsonArray("sharedDevices");
		accessToken = null;
	}

	public synchronized void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public synchronized EZAccessToken getEZAccessToken() {
		return new EZAccessToken(accessToken);
	}

	/** The account's own devices, page pageIndex of pageSize. */
	public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
		return page(devices, pageIndex, pageSize);
	}

	/** The devices that other accounts share with this one, page pageIndex of pageSize. */
	public synchronized List<EZDeviceInfo> getSharedDeviceList(int pageIndex, int pageSize) throws BaseException {
		return page(sharedDevices, pageIndex, pageSize);
	}

	/** A picture of the camera's current view: the URL of its cover ("" when it has none). */
	public synchronized String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
		return camera(online(device(deviceSerial)), cameraNo).get("cameraCover").getAsString();
	}

	/** Removes one of the account's own devices. */
	public synchronized boolean deleteDevice(String deviceSerial) throws BaseException {
		return devices.remove(ownDevice(deviceSerial));
	}

	/** Renames one of the account's own devices and its cameras. */
	public synchronized boolean setDeviceName(String deviceSerial, String deviceName) throws BaseException {
		JsonObject device = ownDevice(deviceSerial);
		device.addProperty("deviceName", deviceName);
		for (JsonElement camera : device.getAsJsonArray("cameraInfoList")) {
			camera.getAsJsonObject().addProperty("cameraName", deviceName);
		}
		return true;
	}

	/** Turns the picture of one of the account's own cameras upside down, or back. */
	public synchronized boolean controlVideoFlip(String deviceSerial, int cameraNo, EZConstants.EZPTZDisplayCommand command)
			throws BaseException {
		JsonObject camera = camera(online(ownDevice(deviceSerial)), cameraNo);
		camera.addProperty("flipped", !flipped(camera));
		return true;
	}

	/** The live view of a camera of the account. */
	public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
		return new EZPlayer(this, deviceSerial, cameraNo);
	}

	/** The camera's state for the player (name, flipped); throws when it is not found or its device is offline. */
	synchronized JsonObject find(String deviceSerial, int cameraNo) throws BaseException {
		return camera(online(device(deviceSerial)), cameraNo).deepCopy();
	}

	private List<EZDeviceInfo> page(JsonArray list, int pageIndex, int pageSize) throws BaseException {
		checkToken();
		List<EZDeviceInfo> out = new ArrayList<>();
		for (int i = pageIndex * pageSize; i < list.size() && i < (pageIndex + 1) * pageSize; i++) {
			out.add(gson.fromJson(list.get(i), EZDeviceInfo.class));
		}
		return out;
	}

	private void checkToken() throws BaseException {
		if (accessToken == null || accessToken.isEmpty()) {
			throw new BaseException("no access token");
		}
	}

	private JsonObject device(String deviceSerial) throws BaseException {
		checkToken();
		for (JsonArray list : new JsonArray[] {devices, sharedDevices}) {
			for (JsonElement device : list) {
				if (deviceSerial.equals(serial(device))) return device.getAsJsonObject();
			}
		}
		throw new BaseException("no such device: " + deviceSerial);
	}

	private JsonObject ownDevice(String deviceSerial) throws BaseException {
		checkToken();
		for (JsonElement device : devices) {
			if (deviceSerial.equals(serial(device))) return device.getAsJsonObject();
		}
		throw new BaseException("not a device of this account: " + deviceSerial);
	}

	private static JsonObject online(JsonObject device) throws BaseException {
		if (device.get("status").getAsInt() != 1) {
			throw new BaseException("device offline: " + serial(device));
		}
		return device;
	}

	static boolean flipped(JsonObject camera) {
		return camera.has("flipped") && camera.get("flipped").getAsBoolean();
	}

	private static JsonObject camera(JsonObject device, int cameraNo) throws BaseException {
		for (JsonElement camera : device.getAsJsonArray("cameraInfoList")) {
			if (camera.getAsJsonObject().get("cameraNo").getAsInt() == cameraNo) return camera.getAsJsonObject();
		}
		throw new BaseException("no camera " + cameraNo + " on " + serial(device));
	}

	private static String serial(JsonElement device) {
		return device.getAsJsonObject().get("deviceSerial").getAsString();
	}
}
