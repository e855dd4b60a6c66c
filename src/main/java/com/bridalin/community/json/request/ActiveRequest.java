/*
 * Pairs a token with a user_id; the request type inherited from BaseRequest stays at its default
 * of 0.
 */
package com.bridalin.community.json.request;

public class ActiveRequest extends BaseRequest {
	public String token;
	public int user_id;

	public ActiveRequest(String token, int user_id) {
		super();
		this.token = token;
		this.user_id = user_id;
	}

}
