/*
 * Names one budget by its String id, with the user_id and token of the requester.
 */
package com.bridalin.community.json.request;

public class BudgetRequest {
	public int user_id;
	public String token;
	public String id;
	public BudgetRequest(int user_id,String token,String id){
		this.user_id=user_id;
		this.token=token;
		this.id=id;
	}
}
