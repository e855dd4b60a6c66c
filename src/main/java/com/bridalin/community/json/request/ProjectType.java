/*
 * Holds user id, token and a phone string, each copied unchanged by the constructor.
 */
package com.bridalin.community.json.request;

public class ProjectType {
	public int user_id;
	public String token;
	public String phone;

	public ProjectType(int user_id, String token, String phone) {
		this.user_id = user_id;
		this.token = token;
		this.phone = phone;
	}
}
