/*
 * Carries a cameraid and its cpassword with the caller's user id and token, each stored as passed.
 */
package com.bridalin.community.json.request;

/**
 * 保存萤石云开启id
 */
public class SaveEzVarRequest extends BaseRequest{
	public String token;
	public int user_id;
	public String cameraid;
	public String cpassword;

	public SaveEzVarRequest(int user_id, String token, String cameraid, String cpassword) {
		this.token = token;
		this.user_id = user_id;
		this.cameraid = cameraid;
		this.cpassword = cpassword;
	}

}
