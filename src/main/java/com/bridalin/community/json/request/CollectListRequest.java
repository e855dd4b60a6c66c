/*
 * Carries only user_id and token; the request type inherited from BaseRequest stays 0.
 */
package com.bridalin.community.json.request;

public class CollectListRequest extends BaseRequest {

	public CollectListRequest( int user_id,String token){
		this.user_id=user_id;
		this.token=token;
		
	}

	public int user_id;
	public String token;

}
