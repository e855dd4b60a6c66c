/*
 * Carries a goods_name and casestyle_id search filter with the user id and token, stored without
 * trimming or checks.
 */
package com.bridalin.community.json.request;

public class LocalSearchRequest {
	public int user_id;
	public String token;
	public String goods_name;
	public String casestyle_id;
	
	public LocalSearchRequest(int user_id, String token,String goods_name, String casestyle_id) {
		this.user_id = user_id;
		this.token = token;
		this.goods_name = goods_name;
		this.casestyle_id = casestyle_id;
	}
}
