/*
 * Holds user id, token, an id and an optional customerID; a null or empty customerID is stored as
 * given.
 */
package com.bridalin.community.json.request;

public class PayInfoRequest extends BaseRequest {
	public int user_id;
	public String token;
	public String id;
	public String customerID;  //业主ID 非必须
	
	public PayInfoRequest(int user_id, String token, String id, String customerID) {
		this.user_id = user_id;
		this.token = token;
		this.id = id; 
		this.customerID = customerID; 
	}
}
