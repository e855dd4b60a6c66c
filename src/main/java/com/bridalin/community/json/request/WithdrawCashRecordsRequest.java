/*
 * Identifies the caller by user id and token for a withdrawal record call.
 */
package com.bridalin.community.json.request;

public class WithdrawCashRecordsRequest {
	public int user_id;
	public String token;

	public WithdrawCashRecordsRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
