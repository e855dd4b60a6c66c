/*
 * Holds user id, token and a region_id string, copied unchanged by the constructor.
 */
package com.bridalin.community.json.request;

public class PlanRequest {
	public int user_id;
	public String token;
	public String region_id;
	
	public PlanRequest(int user_id, String token, String region_id) {
		this.user_id = user_id;
		this.token = token;
		this.region_id = region_id;
	}
}
