/*
 * Holds the arguments of a group red-packet send call in public fields; the constructor copies
 * each argument one to one, with no checks.
 */
package com.bridalin.community.json.request;

/**
 * 软装包装文字红包接口
 *
 */
public class GroupRedSendRequest {
	public int user_id;
	public String token;
	public String group_id;//业主群群号
	public String group_name;//业主群名称
	/**
	 * Amount and count are kept as text, so any number formatting is left to the caller.
	 */
	public String total_fee;//红包总金额
	public String num_of_hb;//红包个数

	public GroupRedSendRequest(int user_id, String token, String group_id,String group_name, String total_fee, String num_of_hb) {
		this.user_id = user_id;
		this.token = token;
		this.group_id = group_id;
		this.group_name = group_name;
		this.total_fee = total_fee;
		this.num_of_hb = num_of_hb;
	}
}
