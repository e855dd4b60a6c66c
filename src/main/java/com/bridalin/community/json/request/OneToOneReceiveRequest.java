/*
 * Carries the user id, the token and the id of the red packet to claim in a one-to-one chat,
 * stored unchanged.
 */
package com.bridalin.community.json.request;

/**
 * 领取单聊红包
 *
 */
public class OneToOneReceiveRequest {
	public int user_id;
	public String token;
	public String hb_id;//从APP支付后获取的out_trade_no

	public OneToOneReceiveRequest(int user_id, String token, String hb_id) {
		this.user_id = user_id;
		this.token = token;
		this.hb_id = hb_id;
	}
}
