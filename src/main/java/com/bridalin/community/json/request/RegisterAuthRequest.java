/*
 * Carries a phone number and photoCode, with the phone first in the constructor and no user id or
 * token.
 */
package com.bridalin.community.json.request;

public class RegisterAuthRequest {
	public String photoCode;
	public String phone_mob;

	public RegisterAuthRequest(String phone_mob, String photoCode) {
		this.photoCode = photoCode;
		this.phone_mob = phone_mob;
	}
}
