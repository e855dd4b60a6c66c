/*
 * Holds just the user_id and token of the requesting user.
 */
package com.bridalin.community.json.request;

public class FeedBackListRequest{
	
	public int user_id;
	public String token;
	public FeedBackListRequest(int user_id,String token){
		this.user_id=user_id;
		this.token=token;
	}
	
}
