/*
 * Takes token first, then user_id and an int id, unlike most requests here.
 */
package com.bridalin.community.json.request;

public class DeleteRequest{
	
	public DeleteRequest(String token,int user_id,int id){
		this.token=token;
		this.user_id=user_id;
		this.id=id;
	}
	public String token;
	public int user_id;
	public int id;
}
