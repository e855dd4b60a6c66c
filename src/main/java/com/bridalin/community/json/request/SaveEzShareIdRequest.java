/*
 * Carries username, cameraid, Friendsid and shareid with the caller's user id and token; all
 * values are text copied unchanged, and the constructor takes user_id before token.
 */
package com.bridalin.community.json.request;

/**
 * 保存萤石云分享id
 */
public class SaveEzShareIdRequest extends BaseRequest{
	public String token;
	public int user_id;
	public String username;
	public String cameraid;
	public String Friendsid;
	public String shareid;

	public SaveEzShareIdRequest(int user_id, String token,  String username, String cameraid, String Friendsid,String shareid) {
		this.token = token;
		this.user_id = user_id;
		this.username = username;
		this.cameraid = cameraid;
		this.Friendsid = Friendsid;
		this.shareid = shareid;
	}

}
