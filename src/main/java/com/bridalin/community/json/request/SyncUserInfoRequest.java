/*
 * Carries Address, Name and HousesName text with the caller's user id and token; these field names
 * keep their capitals, and each value is copied unchanged.
 */
package com.bridalin.community.json.request;

public class SyncUserInfoRequest {
	public int user_id;
	public String token;
	public String Address;
	public String Name;
	public String HousesName;
	
	public SyncUserInfoRequest(int user_id, String token, String Address, String Name, String HousesName) {
		this.user_id = user_id;
		this.token = token;
		this.Address = Address;
		this.Name = Name;
		this.HousesName = HousesName;
	}
}
