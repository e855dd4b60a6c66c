/*
 * Holds one red-packet record using strings only, including the from_ sender fields and the group
 * the packet came from.
 */
package com.bridalin.community.model;

public class MySendRedModel {
	public String time_label_short;

	public String user_name;
	public String user_id;

	public String type;

	public String user_nickname;

	public String time;

	public String hb_name;

	public String from_nickname;

	/**
	 * hb_index and max_hb stay strings here, unlike the ints in GotHbInfoModel.
	 */
	public String hb_index;

	public String hb_id;

	public String time_label;

	public String money;

	public String from_group_id;

	public String max_hb;

	public String from_user_id;

	public String from_user_name;
}
