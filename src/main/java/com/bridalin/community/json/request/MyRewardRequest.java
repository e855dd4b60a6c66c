/*
 * Holds the caller's user id and token for a reward call.
 */
package com.bridalin.community.json.request;

public class MyRewardRequest {
	public int user_id;
	public String token;
	
	public MyRewardRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
