/*
 * Holds user id, token, customid and an int type code, each copied from the constructor unchanged.
 */
package com.bridalin.community.json.request;

public class KgdDelayRequest {
	public int user_id;
	public String token;
	public String customid;
	public int type;

	public KgdDelayRequest(int user_id, String token, String customid, int type) {
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.type = type;
	}
}
