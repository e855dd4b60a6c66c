/*
 * Carries a target email address and customer_id with the caller's user id and token, stored
 * unchanged.
 */
package com.bridalin.community.json.request;

public class SendEmailRequest {
	public int user_id;
	public String token;
	public String email;
	public String customer_id; //客户ID
	
	public SendEmailRequest(int user_id, String token, String email, String customer_id) {
		this.user_id = user_id;
		this.token = token;
		this.email = email;
		this.customer_id = customer_id; 
	}
}
