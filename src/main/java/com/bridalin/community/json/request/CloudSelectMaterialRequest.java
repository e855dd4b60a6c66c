/*
 * Carries a picture type for one customer, with the user_id and token.
 */
package com.bridalin.community.json.request;

public class CloudSelectMaterialRequest{
	
	/**
	 * The single customer_id argument is copied into customer_id, customerID and customid, so all
	 * three match right after construction.
	 */
	public CloudSelectMaterialRequest(int user_id,String token,String customer_id,String picType){
		this.token=token;
		this.user_id=user_id;
		this.customer_id=customer_id;
		this.customerID=customer_id;
		this.picType=picType;
		this.customid=customer_id;
	}
	
	public String picType;//图片类型
	public String token;//验证口令
	public int user_id;//用户ID
	public String customer_id;//顾客ID
	public String customerID;//顾客ID
	public String customid;//顾客ID
	
}
