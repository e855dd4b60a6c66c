/*
 * Single static check for whether the device has an active network that is connected.
 */
package com.bridalin.community.ui.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null info means no active network, which counts as not connected.
		return info != null && info.isConnected();
	}
}
