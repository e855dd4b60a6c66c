/*
 * Relates two phone numbers; the userphone argument is stored in user_phone.
 */
package com.bridalin.community.json.request;

public class FriendRequest extends BaseRequest {

	public FriendRequest(String userphone, String myphone) {
		this.user_phone = userphone;
		this.myphone = myphone;
	}

	public String user_phone;
	public String myphone;
}
