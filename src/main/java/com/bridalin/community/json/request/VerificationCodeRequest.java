/*
 * Carries only the mobile number, with no user id or token.
 */
package com.bridalin.community.json.request;

public class VerificationCodeRequest {
	public String phone_mob;

	public VerificationCodeRequest(String phone_mob) {
		this.phone_mob = phone_mob;
	}
}
