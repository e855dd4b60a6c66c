/*
 * Holds only the caller's user id and token.
 */
package com.bridalin.community.json.request;

public class UpdateUserInfoRequest {
	public int user_id;
	public String token;

	public UpdateUserInfoRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
