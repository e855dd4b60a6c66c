/*
 * Adds one string, web_url, to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

public class IdeaResponse extends BaseResponse {

	public String web_url;// 如果有值，那么就显示webview，无值noData
}
