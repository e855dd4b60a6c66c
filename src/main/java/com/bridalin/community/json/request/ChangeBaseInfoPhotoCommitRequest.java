/*
 * Identifies one change record by bgid, with customid, phone_mob and the user's id and token, all
 * set by the constructor.
 */
package com.bridalin.community.json.request;

public class ChangeBaseInfoPhotoCommitRequest {

	public int user_id;// 用户ID
	public String token;// 验证口令
	public String customid;
	public String phone_mob;
	public String bgid;

	public ChangeBaseInfoPhotoCommitRequest(int user_id, String token,String customid,
			String phone_mob,String bgid) {
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.phone_mob = phone_mob;
		this.bgid = bgid;
	}
}
