/*
 * Names one cameraid together with the user's id and token; no friend or username is given.
 */
package com.bridalin.community.json.request;

public class DelEzAllShareIdRequest  extends BaseRequest {
	public DelEzAllShareIdRequest(int user_id,String token,String cameraid){
		this.token = token;
		this.user_id = user_id;
		this.cameraid = cameraid;
	}
	public String token;
	public int user_id;
	public String cameraid;
}
