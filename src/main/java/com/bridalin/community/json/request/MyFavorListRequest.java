/*
 * Identifies the caller by user id and token for a favorites list call.
 */
package com.bridalin.community.json.request;

public class MyFavorListRequest {
	public int user_id;
	public String token;
	
	public MyFavorListRequest(int user_id,String token) {
		this.user_id = user_id;
		this.token = token; 
	}
}
