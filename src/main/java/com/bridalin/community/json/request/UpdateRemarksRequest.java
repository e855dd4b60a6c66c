/*
 * Carries two phone numbers and a nickname, with no user id or token.
 */
package com.bridalin.community.json.request;

public class UpdateRemarksRequest {
	public String user_phone;
	public String myphone;
	public String nickname;
	
	public UpdateRemarksRequest(String user_phone,String myphone, String nickname) {
		this.user_phone = user_phone;
		this.myphone = myphone;
		this.nickname = nickname;
	}
}
