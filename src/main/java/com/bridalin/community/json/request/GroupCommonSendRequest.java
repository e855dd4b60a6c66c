/*
 * Carries a group's id and name, a per-packet amount and a count, with user_id and token.
 */
package com.bridalin.community.json.request;

/**
 * 发送普通的红包
 */
public class GroupCommonSendRequest {
	public int user_id;
	public String token;
	public String group_id;
	public String group_name;
	public String single_money;
	public String num_of_hb;
	
	/**
	 * single_money and num_of_hb are Strings, so no total is computed and neither value is
	 * validated here.
	 */
	public GroupCommonSendRequest(int user_id, String token,
			String group_id, String group_name,String single_money,String num_of_hb) {
		this.user_id = user_id;
		this.token = token;
		this.group_id = group_id;
		this.group_name = group_name;
		this.single_money = single_money;
		this.num_of_hb = num_of_hb;
	}

}
