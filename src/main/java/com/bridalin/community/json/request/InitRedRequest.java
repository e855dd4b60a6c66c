/*
 * Carries the user id, token and a withdrawal amount, kept as text, for a random red-packet call.
 */
package com.bridalin.community.json.request;

/**
 * 体现金额随机红包
 *
 */
public class InitRedRequest {
	public int user_id;
	public String token;
	public String total_fee;//提现金额

	public InitRedRequest(int user_id, String token, String total_fee) {
		this.user_id = user_id;
		this.token = token;
		this.total_fee = total_fee;
	}
}
