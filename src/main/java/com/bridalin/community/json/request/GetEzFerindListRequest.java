/*
 * Carries a user_name with user_id and token; the field is user_name, not username as in the
 * sibling requests.
 */
package com.bridalin.community.json.request;

public class GetEzFerindListRequest  extends BaseRequest {
	public GetEzFerindListRequest(int user_id,String token,String user_name){
		this.token = token;
		this.user_id = user_id;
		this.user_name = user_name;
	}
	public String token;
	public int user_id;
	public String user_name;

}
