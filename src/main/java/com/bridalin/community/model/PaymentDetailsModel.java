/*
 * Holds one payment row parsed by Gson, with each field bound to the JSON key in its annotation.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

/**
 * 付款明细数据模型
 *
 */
public class PaymentDetailsModel {
	
	@SerializedName("时间")
	public String time;			// 时间
	
	@SerializedName("收入")
	public String income;		// 收入
	
	@SerializedName("名称1")
	public String name;			// 收款公司名称(名称1)
	
	/**
	 * This key is distinct from the one read into name just above.
	 */
	@SerializedName("名称")
	public String type_name;	// 名称
	
	@SerializedName("收据号码")
	public String income_code;	// 收据号码
}
