/*
 * Adds qb_money to BaseResponse, kept as a string rather than a number.
 */
package com.bridalin.community.json.response;

public class MyChangeResponse extends BaseResponse {
	public String qb_money;
}
