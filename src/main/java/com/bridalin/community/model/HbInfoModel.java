package com.bridalin.community.model;

import java.io.Serializable;

public class HbInfoModel implements Serializable{
	/**
	 * A fixed UID keeps stored copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 用户id
	 */
	public int user_id;
	public String id;
	public String name;
	public String user_name;
	/**
	 * 用户昵称
	 */
	public String user_nickname;
	/**
	 * 创建时间
	 */
	public String time;
	public String type;
	public String time_label;
	/**
	 * 为1就删除
	 */
	public String timeout_closed;
	/**
	 * 描述
	 */
	public String desc;
	/**
	 * 接收人id
	 */
	public String to_user_id;
	/**
	 * Amounts and counts such as total_fee and num_of_hb are Strings, not numbers.
	 */
	public String total_fee;
	public String time_label_short;
	public String take_time;
	public String group_num;
	public String group_id;
	public String get_persons;
	public String num_of_hb;
	public String finished;
	public String finished_time;
	public String finished_time_label;
	public String finished_time_label_short;
	
//	user_id:用户id
// user_name用户真名
// user_nickname用户昵称
// time创建时间
// type群红包类型
// time_label
// to_user_id接受人id
// total_fee总金额
// time_label_short短时间段标签
// take_timegroup_id为0时接受的时间
// group_num群的人名
// group_id群id
// get_persons抢的人数
// num_of_hb有多少红包
// finished是否完成
// finished_time完成时间
// finished_time_label
// finished_time_label_short




}
