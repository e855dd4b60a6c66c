/*
 * Holds a customid and a String type with user_id and token; unlike ConstructRequest, the type
 * here is text.
 */
package com.bridalin.community.json.request;

public class ConstructSearchPhotoRequest {

	public ConstructSearchPhotoRequest(int user_id, String token,String customid,
			String type) {
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.type = type;
	}

	public int user_id;
	public String token;
	public String customid;
	public String type;
}
