/*
 * Adds an int status code to BaseResponse, 0 until assigned.
 */
package com.bridalin.community.json.response;

public class CollectResponse extends BaseResponse {

	public int status;// 8 已收藏

}
