package com.example.broadlinksdkdemo.datahttp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Posts an object as JSON and saves the file that the server sends back.
 */
public class DownLoadAccessser {

	private static final String TAG = "DownLoadAccessser";

	private int mMethod;

	public DownLoadAccessser(Context context, int method) {
		mMethod = method;
	}

	/**
	 * Posts param as JSON to url. Only a 200 reply is saved: it is written to the temp file and
	 * then moved to the save path. Returns whether the file was saved.
	 */
	public boolean execute(String url, Object param, DownloadParameter downloadParameter) {
		try {
			HttpURLConnection connection = JSONAccessor.HttpJson.open(url, new Gson().toJson(param));
			if (connection.getResponseCode() != 200) {
				Log.e(TAG, url + " refused: " + connection.getResponseCode());
				return false;
			}
			File temp = new File(downloadParameter.getTempFilePath());
			temp.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			try {
				FileOutputStream out = new FileOutputStream(temp);
				try {
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			File save = new File(downloadParameter.getSaveFilePath());
			save.delete();
			return temp.renameTo(save);
		} catch (Exception e) {
			Log.e(TAG, "download " + url, e);
			return false;
		}
	}
}
