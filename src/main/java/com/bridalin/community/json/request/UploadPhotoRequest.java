/*
 * Carries customid, a mobile number and a type string with the caller's user id and token, each
 * copied unchanged.
 */
package com.bridalin.community.json.request;

public class UploadPhotoRequest {
	public int user_id;
	public String token;
	public String customid;
	public String phone_mob;
	public String type;

	public UploadPhotoRequest(int user_id, String token, String customid, String phone_mob ,String type) {
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.phone_mob = phone_mob;
		this.type = type;
	}
}
