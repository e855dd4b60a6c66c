/*
 * Pairs a token with a user id; the constructor takes the token first.
 */
package com.bridalin.community.json.request;

public class IdeaRequest extends BaseRequest {
	public String token;
	public int user_id;
	
	public IdeaRequest(String token, int user_id) {
		this.token = token;
		this.user_id = user_id;
	}
}
