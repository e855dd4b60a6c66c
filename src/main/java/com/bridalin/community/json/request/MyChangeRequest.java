/*
 * Holds the caller's user id and token, nothing else.
 */
package com.bridalin.community.json.request;

public class MyChangeRequest {
	public int user_id;
	public String token;

	public MyChangeRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
