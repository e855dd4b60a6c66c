/*
 * Identifies one item by a String id, together with the caller's user_id and token.
 */
package com.bridalin.community.json.request;

public class DeletePhotoRequest {
	
	public DeletePhotoRequest(int user_id, String token,String id){
		this.user_id=user_id;
		this.token=token;
		this.id=id;
	}
	
	public int user_id;
	public String token;
	public String id;
}
