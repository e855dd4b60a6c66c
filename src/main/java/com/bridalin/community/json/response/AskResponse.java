/*
 * Adds one int status to BaseResponse; it is 0 until assigned, so an unset value reads as no
 * permission.
 */
package com.bridalin.community.json.response;

public class AskResponse extends BaseResponse {

	public int status;// 0 没有权限 1有权限
}
