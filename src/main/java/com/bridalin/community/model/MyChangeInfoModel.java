/*
 * Holds one money change with its subject, body, time and two time labels, all as strings.
 */
package com.bridalin.community.model;

public class MyChangeInfoModel {
	public String money;
	public String subject;
	public String body;
	public String time;
	public String time_label_short;
	public String time_label;
}
