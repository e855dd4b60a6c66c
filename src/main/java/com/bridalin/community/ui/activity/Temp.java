/*
 * Groups a device serial, a channel number, permission flags and a ShareTime schedule, each with a
 * default value.
 */
package com.bridalin.community.ui.activity;

class Temp {
	public String deviceSerial = "";
	public String channelNo = "1";
	public String permission = "1,1,1,1,1";
	public ShareTime shareTime = new ShareTime();
}
