/*
 * Carries the recipient phone and the amount with the caller's user id and token; the amount
 * limits stated on total_fee are not checked here.
 */
package com.bridalin.community.json.request;

/**
 * app支付接口@用于文字红包
 *
 */
public class OneToOneSendPayRequest {
	public int user_id;
	public String token;
	public String to_phone;//接收红包的手机号
	public String total_fee;//红包金额，大于0，最多2小数点

	public OneToOneSendPayRequest(int user_id, String token, String to_phone, String total_fee) {
		this.user_id = user_id;
		this.token = token;
		this.to_phone = to_phone;
		this.total_fee = total_fee;
	}
}
