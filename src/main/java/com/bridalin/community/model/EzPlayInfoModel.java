/*
 * Pairs an EZDeviceInfo with an EZCameraInfo so that both travel together as one item.
 */
package com.bridalin.community.model;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EzPlayInfoModel {
	public EZDeviceInfo itemEZDeviceInfo;
	public EZCameraInfo itemEZCameraInfo;
}
