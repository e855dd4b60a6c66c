/*
 * Carries a new password with the user_id and token; the password is stored as given, with no
 * checks.
 */
package com.bridalin.community.json.request;

public class ConfirmChangPwdRequest {
	public int user_id;
	public String token;
	public String password;
	
	public ConfirmChangPwdRequest(int user_id,String token,String password){
		this.user_id=user_id;
		this.token=token;
		this.password=password;
	}

}
