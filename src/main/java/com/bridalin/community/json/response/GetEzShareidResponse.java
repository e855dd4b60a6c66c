/*
 * Adds one string, list, to BaseResponse rather than a collection.
 */
package com.bridalin.community.json.response;

public class GetEzShareidResponse extends BaseResponse {
	public String list; // 获取到的分享
}
