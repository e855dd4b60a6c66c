/*
 * Adds a department's image URL, name, content and phone, all strings, to BaseResponse.
 */
package com.bridalin.community.json.response;

public class DepartmentInfoResponse extends BaseResponse {

	public String img_url;

	public String name;

	public String content;

	public String phone;

}
