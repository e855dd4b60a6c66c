/*
 * Carries the project customid, a mobile number, an int ysType code, a date string and a remark
 * with the caller's user id and token; the constructor copies each unchanged.
 */
package com.bridalin.community.json.request;

/**
 * PDF提交我要验收
 */
public class UploadAcceptanceRequest {
	public int user_id;
	public String token;
	public String customid;
	public String phone_mob;
	public int ysType;
	public String ysdate;
	public String remark;

	public UploadAcceptanceRequest(int user_id, String token, String customid, String phone_mob ,int ysType, String ysdate,String remark) {
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.phone_mob = phone_mob;
		this.ysType = ysType;
		this.ysdate = ysdate;
		this.remark = remark;
	}
}
