/*
 * Holds only the user_id and token, with nothing else to identify.
 */
package com.bridalin.community.json.request;

public class CheckRoomRequest {

	public int user_id;
	public String token;
	
	public CheckRoomRequest(int user_id,String token){
		this.user_id=user_id;
		this.token=token;
	}
}
