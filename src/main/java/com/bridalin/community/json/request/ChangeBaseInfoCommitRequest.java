/*
 * Holds one change submission: customer and phone, bgjd and bgName, a time, an amount and a
 * description.
 */
package com.bridalin.community.json.request;

public class ChangeBaseInfoCommitRequest {

	public int user_id;// 用户ID
	public String token;// 验证口令
	public String customid;
	public String phone_mob;
	public String bgjd;
	public String bgName;
	public String changeTime;
	public String ChangeMoney;
	public String ChangeDesc;
	
	/**
	 * changeTime and ChangeMoney are kept as Strings, so no date or number format is checked here;
	 * arguments map one to one onto same-named fields.
	 */
	public ChangeBaseInfoCommitRequest(int user_id,String token,String customid,String phone_mob,String bgjd,String bgName,String changeTime,String ChangeMoney,String ChangeDesc){
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.phone_mob = phone_mob;
		this.bgjd = bgjd;
		this.bgName = bgName;
		this.changeTime = changeTime;
		this.ChangeMoney = ChangeMoney;
		this.ChangeDesc = ChangeDesc;
		
	}
}
