/*
 * Carries the int id of one entry together with user_id and token.
 */
package com.bridalin.community.json.request;

public class CollectDelRequest extends BaseRequest {

	public CollectDelRequest( int user_id,String token,int id){
		this.user_id=user_id;
		this.token=token;
		this.id=id;
		
	}

	public int user_id;
	public String token;
	public int id;

}
