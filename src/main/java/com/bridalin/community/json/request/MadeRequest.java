/*
 * Pairs token and user id, token first in the constructor, as in IdeaRequest.
 */
package com.bridalin.community.json.request;

public class MadeRequest extends BaseRequest{
	public String token;
	public int user_id;
	
	public MadeRequest(String token, int user_id) {
		this.token = token;
		this.user_id = user_id;
	}
}
