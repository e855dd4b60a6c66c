/*
 * Identifies one style by casestyle_id as a String, together with the requesting user_id and
 * token.
 */
package com.bridalin.community.json.request;

public class DesignStyleInfoRequest {

	public DesignStyleInfoRequest(int user_id, String token,String casestyle_id) {
		this.user_id=user_id;
		this.token=token;
		this.casestyle_id=casestyle_id;
	}

	public int user_id;
	public String token;
	public String casestyle_id;

}
