/*
 * Lists device categories; each holds a string resource id for its label, and IP_CAMERA is the
 * only one.
 */
package com.bridalin.community.ui.activity.devicelist;

import com.bridalin.zhihuiguanjia.R;

public enum DeviceCategory {

	IP_CAMERA(R.string.add_device);



	private int textResId;

	DeviceCategory(int textResId) {
		this.textResId = textResId;
	}

	public int getTextResId() {
		return textResId;
	}
}
