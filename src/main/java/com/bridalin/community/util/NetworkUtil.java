package com.bridalin.community.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridalin.community.MyApplication;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

	/** 没有网络 */
	public static final int NETTYPE_NONE = -1;
	/** 中国移动 CMWAP 接入点: only then do the HTTP clients go through the operator's proxy */
	public static final int NETTYPE_CMWAP = 0;
	/** WIFI 或其它非移动网络 */
	public static final int NETTYPE_WIFI = 1;
	/** 其它移动网络接入点 */
	public static final int NETTYPE_MOBILE = 2;

	/**
	 * Returns NETTYPE_NONE without a connected network, NETTYPE_CMWAP only on a mobile network whose
	 * APN is cmwap, NETTYPE_MOBILE on any other mobile network and NETTYPE_WIFI otherwise.
	 */
	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETTYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String apn = info.getExtraInfo();
			if (apn != null && apn.toLowerCase().equals("cmwap")) {
				return NETTYPE_CMWAP;
			}
			return NETTYPE_MOBILE;
		}
		return NETTYPE_WIFI;
	}
}
