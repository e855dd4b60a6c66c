/*
 * Selects by an int type for a user identified by user_id and token.
 */
package com.bridalin.community.json.request;

public class ConstructRequest {

	public ConstructRequest(int user_id,String token,int type){
		this.user_id=user_id;
		this.token=token;
		this.type=type;
	}
	
	public int user_id;
	public String token;
	public int type;
}
