/*
 * Holds customer_id and a role code as text, plus user id and token, each stored unchanged by the
 * constructor.
 */
package com.bridalin.community.json.request;

public class ProgressStateRequest {
	public int user_id;
	public String token;
	public String customer_id;
	public String role_id; //角色ID 1：经理 2：设计师
	
	public ProgressStateRequest(int user_id, String token, String customer_id, String role_id) {
		this.user_id = user_id;
		this.token = token;
		this.customer_id = customer_id;
		this.role_id = role_id;
	}
}
