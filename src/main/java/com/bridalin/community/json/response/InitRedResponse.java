/*
 * Adds payment order parameters to BaseResponse, all strings, including total_fee, so amounts
 * arrive as text.
 */
package com.bridalin.community.json.response;

public class InitRedResponse extends BaseResponse {

	public String seller_email;

	public String out_trade_no;

	public String total_fee;

	public String subject;

	public String notify_url;

	public String partner;

	public String key;

	public String body;

}
