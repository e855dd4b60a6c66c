package com.example.broadlinksdkdemo.datahttp;

import android.content.Context;
import android.util.Log;

import com.bridalin.community.json.ServerSetting;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts an object as JSON and reads the JSON reply.
 */
public class JSONAccessor {

	/** The request method: the object is posted as a JSON body. */
	public static final int METHOD_POST_JSON = 1;

	private static final String TAG = "JSONAccessor";

	private int mMethod;
	private boolean mJsonLog;
	private boolean mReturnString;

	public JSONAccessor(Context context, int method) {
		mMethod = method;
	}

	public void enableJsonLog(boolean enable) {
		mJsonLog = enable;
	}

	public void setReturnString(boolean returnString) {
		mReturnString = returnString;
	}

	/**
	 * Posts param as JSON to url. Returns the reply body; null when the request fails or when the
	 * body is not asked for as a string (setReturnString). responseType is the type of the reply
	 * when it is not returned as a string.
	 */
	public String execute(String url, Object param, Object responseType) {
		String body = HttpJson.post(url, new Gson().toJson(param));
		if (mJsonLog) {
			Log.d(TAG, url + " -> " + body);
		}
		return mReturnString ? body : null;
	}

	/**
	 * The JSON POST that JSONAccessor and DownLoadAccessser share. URLs go through the app's server
	 * setting.
	 */
	static class HttpJson {

		static HttpURLConnection open(String url, String json) throws Exception {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			return connection;
		}

		static String post(String url, String json) {
			try {
				HttpURLConnection connection = open(url, json);
				InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
						: connection.getErrorStream();
				if (in == null) {
					return null;
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				try {
					while ((n = in.read(buffer)) != -1) {
						bytes.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				return bytes.toString("UTF-8");
			} catch (Exception e) {
				Log.e(TAG, "post " + url, e);
				return null;
			}
		}
	}
}
