/*
 * Carries the user id, an int id and the token, in that constructor order.
 */
package com.bridalin.community.json.request;

public class JoinRequest {
	public int user_id;
	public int id;
	public String token;
	
	public JoinRequest(int user_id, int id, String token) {
		this.user_id = user_id;
		this.id = id; 
		this.token = token;
	}
}
