/*
 * Holds the user_id, the target int id and a token, in that constructor order.
 */
package com.bridalin.community.json.request;

public class FollowRequest {
	public FollowRequest(int user_id,int id,String token){
		this.user_id=user_id;
		this.id=id;
		this.token=token;
	}
	public int user_id;
	public int id;
	public String token;

}
