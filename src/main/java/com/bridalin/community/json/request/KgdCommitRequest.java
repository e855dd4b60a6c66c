/*
 * Bundles user id, token, customid, mobile number and two date strings; the constructor stores
 * each argument unchanged, so the date format is whatever the caller passes.
 */
package com.bridalin.community.json.request;

public class KgdCommitRequest {
	public int user_id;
	public String token;
	public String customid;
	public String phone_mob;
	public String htkgTime;	//合同开工日期
	public String yjjgTime;	//约定竣工日期

	public KgdCommitRequest(int user_id, String token, String customid, String phone_mob,String htkgTime, String yjjgTime) {
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.phone_mob = phone_mob;
		this.htkgTime = htkgTime;
		this.yjjgTime = yjjgTime;
	}
}
