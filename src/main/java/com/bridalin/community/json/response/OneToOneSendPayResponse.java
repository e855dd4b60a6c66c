/*
 * Adds msg and hb_id, both strings, to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

public class OneToOneSendPayResponse extends BaseResponse {
	public String msg;

	public String hb_id; // 云币红包id
}
