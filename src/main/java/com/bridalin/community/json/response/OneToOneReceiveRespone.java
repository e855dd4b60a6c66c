/*
 * Adds one msg string to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

public class OneToOneReceiveRespone extends BaseResponse {

	public String msg;
}
