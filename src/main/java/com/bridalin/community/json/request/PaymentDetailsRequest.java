/*
 * Carries a payment id and its type code, both as strings, so the type is passed as the text "1",
 * "2" or "3".
 */
package com.bridalin.community.json.request;

public class PaymentDetailsRequest extends BaseRequest {
	public int user_id;
	public String token;
	public String id; //款项ID
	public String types;//1 款项支付 2 款项扣除 3 余款结算
	
	public PaymentDetailsRequest(int user_id, String token, String id, String types) {
		this.user_id = user_id;
		this.token = token;
		this.id = id;
		this.types = types;
	}
}
