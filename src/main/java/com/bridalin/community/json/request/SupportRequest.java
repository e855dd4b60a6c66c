/*
 * Carries the user id, an int id and the token, in the same constructor order as JoinRequest.
 */
package com.bridalin.community.json.request;

public class SupportRequest {
	public int user_id;
	public int id;
	public String token;

	public SupportRequest(int user_id, int id, String token) {
		this.user_id = user_id;
		this.id = id;
		this.token = token;
	}
}
