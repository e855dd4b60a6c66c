/*
 * Carries an owner id and a query scope code with the caller's user id and token; the scope is a
 * String, so callers pass "2", not 2.
 */
package com.bridalin.community.json.request;

public class ProgressInfoRequest {
	public int user_id;
	public String token;
	public String customer_id;//业主ID
	public String parameter_type; //查询参数 1：查询所有 2：按月 3：按周
	
	public ProgressInfoRequest(int user_id, String token, String customer_id, String parameter_type) {
		this.user_id = user_id;
		this.token = token;
		this.customer_id = customer_id;
		this.parameter_type = parameter_type;
	}
}
