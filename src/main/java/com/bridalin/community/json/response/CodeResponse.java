/*
 * Adds a code to BaseResponse, kept as a string rather than an int.
 */
package com.bridalin.community.json.response;

public class CodeResponse extends BaseResponse {

	public String code;// 1登录状态失效 0成功
}
