/*
 * Adds an int status whose default 0 equals the success code until assigned.
 */
package com.bridalin.community.json.response;

public class CollectDelResponse extends BaseResponse {

	public int status;// 0成功

}
