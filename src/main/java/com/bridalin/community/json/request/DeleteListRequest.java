/*
 * Names an entry by a String id, with user_id and token; compare DeleteRequest, whose id is an
 * int.
 */
package com.bridalin.community.json.request;

public class DeleteListRequest {
	
	public DeleteListRequest(int user_id, String token,String id){
		this.id=id;
		this.token=token;
		this.user_id=user_id;
	}
	
	public String token;
	public int user_id;
	public String id;

}
