/*
 * Holds phone, token and user id; the constructor takes user_id first, unlike the field order.
 */
package com.bridalin.community.json.request;

public class ListProjectMapRequest {
	public String phone;//拥有者手机号码	是	String	URL_UP_KEY值
	public String token;
	public int user_id;
	
	public ListProjectMapRequest(int user_id, String token, String phone) {
		this.phone = phone;
		this.token = token;
		this.user_id = user_id;
	}
}
