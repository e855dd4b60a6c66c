/*
 * Describes one change entry by changeId and changeName, with pp, changeCon, dw, num and price,
 * plus the user's id and token.
 */
package com.bridalin.community.json.request;

/**
 * 主材变更
 */
public class ChangeZCBGInfoRequest {
	public int user_id;
	public String token;
	public String changeId;
	public String changeName;
	public String pp;
	public String changeCon;
	public String dw;
	public String num;
	public String price;
	


	/**
	 * Every value after user_id is a String, so num and price are never parsed or checked here;
	 * arguments are assigned in the order given.
	 */
	public ChangeZCBGInfoRequest(int user_id, String token,String changeId,
			String changeName,String pp,String changeCon,String dw,String num,String price) {
		this.user_id = user_id;
		this.token = token;
		this.changeId = changeId;
		this.changeName = changeName;
		this.pp = pp;
		this.changeCon = changeCon;
		this.dw = dw;
		this.num = num;
		this.price = price;
	}
}
