/*
 * Carries a solution_id along with the caller's user id and token.
 */
package com.bridalin.community.json.request;

public class ProgrammePriceRequest {
	public int user_id;
	public String token;
	public String solution_id;
	
	public ProgrammePriceRequest(int user_id, String token,String solution_id) {
		this.user_id = user_id;
		this.token = token;
		this.solution_id = solution_id;
	}
}
