/*
 * Holds a customer's customid and phone_mob with a days value, plus user_id and token.
 */
package com.bridalin.community.json.request;

public class DelayCommitRequest {

	public int user_id;// 用户ID
	public String token;// 验证口令
	public String customid;
	public String phone_mob;
	public String days;
	
	/**
	 * days is a String and is not parsed, so any text passes through unchanged.
	 */
	public DelayCommitRequest(int user_id,String token,String customid,String phone_mob,String days){
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.phone_mob = phone_mob;
		this.days = days;
	}
}
