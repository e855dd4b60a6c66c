/*
 * Holds a cameraid, a Friendsid and a username with the user's id and token.
 */
package com.bridalin.community.json.request;

public class DelShareIdNewRequest  extends BaseRequest {

	/**
	 * Same fields and parameter order as DelShareIdRequest and GetShareIdRequest.
	 */
	public DelShareIdNewRequest(int user_id, String token,String cameraid,String Friendsid,String username){
		this.token = token;
		this.user_id = user_id;
		this.cameraid = cameraid;
		this.Friendsid = Friendsid;
		this.username = username;
	}
	public String token;
	public int user_id;
	public String cameraid;
	public String Friendsid;
	public String username;

}
