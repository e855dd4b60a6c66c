/*
 * Adds a single int status to BaseResponse; it is 0 until assigned, the same value as the
 * already-clicked case.
 */
package com.bridalin.community.json.response;

public class AmendResponse extends BaseResponse {

	public int status;// 0 客户已经点击过重新制定方案,不能再点了
}
