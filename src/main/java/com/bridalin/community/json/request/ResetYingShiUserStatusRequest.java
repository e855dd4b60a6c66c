/*
 * Carries a userstatus and user_name with the caller's user id and token; the constructor takes
 * user_id first, although token is declared first.
 */
package com.bridalin.community.json.request;

public class ResetYingShiUserStatusRequest extends BaseRequest {
	public String token;
	public int user_id;
	public String userstatus;
	public String user_name;
	
	public ResetYingShiUserStatusRequest(int user_id, String token, String userstatus, String user_name) {
		this.token = token;
		this.user_id = user_id;
		this.userstatus = userstatus;
		this.user_name = user_name;
	}
}
