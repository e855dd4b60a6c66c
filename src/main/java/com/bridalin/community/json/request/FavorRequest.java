/*
 * Carries a String id, a user_id and two ints, type and sort, with no token.
 */
package com.bridalin.community.json.request;

public class FavorRequest {

	public FavorRequest(String id, int user_id,int type,int sort) {
		this.id=id;
		this.user_id=user_id;
		this.type=type;
		this.sort=sort;
	}
	public String id;
	public int user_id;
	public int type;
	public int sort;
}
