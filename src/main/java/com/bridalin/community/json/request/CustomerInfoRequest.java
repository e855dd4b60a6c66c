package com.bridalin.community.json.request;

public class CustomerInfoRequest {

	/**
	 * 获取顾客信息
	 * @param user_id 用户ID
	 * @param token 验证口令
	 * @param phone 电话
	 * 
	 */

	public int user_id;
	public String token;
	public String phone;
	/**
	 * phone is a string, so leading zeros and plus signs survive.
	 */
	public CustomerInfoRequest(int user_id,String token,String phone){
		this.user_id=user_id;
		this.token=token;
		this.phone=phone;
	}
}
