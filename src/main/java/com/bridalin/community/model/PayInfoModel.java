/*
 * Gson fills each field from the JSON key in its @SerializedName rather than from the field name,
 * so renaming a Java field leaves parsing unchanged.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

/**
 * 预计付款数据实体类
 *
 */
public class PayInfoModel {
	@SerializedName("合同总价")
	public String total_contract_price;
	
	@SerializedName("设计合同")
	public String design_contract;
	
	@SerializedName("定金")
	public String deposit;
	
	@SerializedName("一期款")
	public String one_period;
	
	@SerializedName("二期款")
	public String two_period;
	
	@SerializedName("三期款")
	public String three_period;
	
	@SerializedName("四期款")
	public String retainage;
}
