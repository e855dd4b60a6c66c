/*
 * Carries only the user id and token that identify the caller.
 */
package com.bridalin.community.json.request;

public class MyChangeInfoRequest {
	public int user_id;
	public String token;

	public MyChangeInfoRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
