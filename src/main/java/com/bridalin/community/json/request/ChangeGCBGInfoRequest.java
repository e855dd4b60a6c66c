/*
 * Describes one change line: a changeId and an int subId, the changed content, the previous and
 * new amounts, and a price.
 */
package com.bridalin.community.json.request;

/**
 * 增项、增量变更
 */
public class ChangeGCBGInfoRequest {
	public int user_id;
	public String token;
	public String changeId;
	public int subId;
	public String changeCon;
	public String preNum;
	public String nowNum;
	public String price;
	
	/**
	 * preNum, nowNum and price stay Strings; only subId is an int, so it must already be numeric
	 * at the call site.
	 */
	public ChangeGCBGInfoRequest(int user_id, String token,
			String changeId,int subId,
			String changeCon,String preNum,String nowNum,String price) {
		this.user_id = user_id;
		this.token = token;
		this.changeId = changeId;
		this.subId = subId;
		this.changeCon = changeCon;
		this.preNum = preNum;
		this.nowNum = nowNum;
		this.price = price;
	}
}
