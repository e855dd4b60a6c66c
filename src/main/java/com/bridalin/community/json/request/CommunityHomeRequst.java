/*
 * Pairs a user_id with an int id; no token is carried.
 */
package com.bridalin.community.json.request;

public class CommunityHomeRequst {
	public int user_id;
	public int id;
	public CommunityHomeRequst(int user_id, int id){
		this.user_id=user_id;
		this.id=id;
	}

}
