/*
 * Adds hb_id and msg, both strings, to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

public class GroupRedSendResponse extends BaseResponse {

	public String hb_id; // 云币红包id
	public String msg;

}
