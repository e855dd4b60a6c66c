/*
 * Holds a user id and token, both set by its constructor.
 */
package com.bridalin.community.json.request;

public class YunApiBaseRequest {
	public int user_id;
	public String token;
	
	public YunApiBaseRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
