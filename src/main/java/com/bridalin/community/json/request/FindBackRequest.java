/*
 * Keyed by phone_number rather than user_id, and carries a code and a password with no token.
 */
package com.bridalin.community.json.request;

public class FindBackRequest {

	public FindBackRequest(String phone_number,String code,String password){
		this.phone_number=phone_number;
		this.code=code;
		this.password=password;
	}
	
	public String phone_number;
	public String code;
	public String password;
	
}
