/*
 * Names one cameraid with the user's id and token, the same fields as DelEzAllShareIdRequest.
 */
package com.bridalin.community.json.request;

public class GetEzWhoToShareRequest extends BaseRequest {
	public GetEzWhoToShareRequest(int user_id,String token,String cameraid){
		this.token = token;
		this.user_id = user_id;
		this.cameraid = cameraid;
	}
	public String token;
	public int user_id;
	public String cameraid;
}
