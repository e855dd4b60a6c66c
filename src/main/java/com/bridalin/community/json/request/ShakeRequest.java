/*
 * Holds only the caller's user id and token.
 */
package com.bridalin.community.json.request;

public class ShakeRequest  {
	public int user_id;
	public String token;

	public ShakeRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
