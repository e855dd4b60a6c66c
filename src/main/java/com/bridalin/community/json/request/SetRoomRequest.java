/*
 * Carries a single all_room string plus the caller's user id and token.
 */
package com.bridalin.community.json.request;

public class SetRoomRequest {
	public String all_room;
	public String token;
	public int user_id;
	
	public SetRoomRequest(int user_id, String token, String all_room) {
		this.all_room = all_room;
		this.token = token; 
		this.user_id = user_id;
	}
}
