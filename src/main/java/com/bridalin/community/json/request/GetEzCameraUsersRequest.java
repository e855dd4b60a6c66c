/*
 * Holds a username alongside the user's numeric id and token; no camera id is included.
 */
package com.bridalin.community.json.request;

public class GetEzCameraUsersRequest extends BaseRequest {
	public GetEzCameraUsersRequest(int user_id,String token,String username){
		this.token = token;
		this.user_id = user_id;
		this.username = username;
	}
	public String token;
	public int user_id;
	public String username;
}
