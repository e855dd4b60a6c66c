/*
 * Carries a password string with the user id and token; the value is stored exactly as given.
 */
package com.bridalin.community.json.request;

public class SetChangePwdRequest {
	public int user_id;
	public String token;
	public String password;
	
	public SetChangePwdRequest(int user_id, String token, String password) {
		this.user_id = user_id;
		this.token = token;
		this.password = password;
	}
}
