/*
 * Pairs a code with a newpassword, plus user_id and token; neither value is checked here.
 */
package com.bridalin.community.json.request;

public class FindBackChangeRequest {

	public int user_id;
	public String token;
	public String code;
	public String newpassword;

	public FindBackChangeRequest(int user_id, String token, String code,
			String newpassword) {
		this.user_id = user_id;
		this.token = token;
		this.code = code;
		this.newpassword = newpassword;
	}

}
