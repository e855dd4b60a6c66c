/*
 * Carries a milestone id, owner id, role id and phone with the caller's user id and token; every
 * id here is text, and nothing is validated.
 */
package com.bridalin.community.json.request;

public class ProgressSubmitRequest {
	public int user_id;
	public String token;
	public String id;//里程碑ID
	public String customer_id; //业主Id
	public String role_id; //角色ID
	public String tel;
	
	public ProgressSubmitRequest(int user_id, String token, String id, String customer_id, String role_id, String tel) {
		this.user_id = user_id;
		this.token = token;
		this.id = id; 
		this.customer_id = customer_id;
		this.role_id = role_id;
		this.tel = tel;
	}
}
