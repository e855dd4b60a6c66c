/*
 * Decides from the dash-separated parts of a model string whether a device supports Wi-Fi or wired
 * networking.
 */
package com.bridalin.community.ui.activity.devicelist;

import android.text.TextUtils;

public class DeviceUtil {

	public static boolean isSupportWifi(String model) {

		if (TextUtils.isEmpty(model))
			return false;

		// Example: "X-BC-W1" gives Wi-Fi true, because its third part has W and its second part
		// has no D, R or N; "X-AB-W1" gives wired false, because its second part contains A.
		String[] names = model.split("-");
		if (null != names && names.length >= 3) {

			if (!names[2].contains("W")) // 网络方式W
				return false;

			if (names[1].contains("D") || names[1].contains("R") || names[1].contains("N"))
				return false;

			return true;
		}

		return false;
	}

	/**
	 * 是否支持有线连接
	 */
	public static boolean isSupportNetWork(String model) {

		if (TextUtils.isEmpty(model))
			return false;

		String[] names = model.split("-");
		if (null != names && names.length >= 3) {
			if (names[1].contains("F") || names[1].contains("A")) // 网络方式F 和电池方式
																	// A 不支持
				return false;

			return true;
		}

		return false;
	}
}
