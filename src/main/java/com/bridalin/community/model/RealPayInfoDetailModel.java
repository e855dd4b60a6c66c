/*
 * Holds the amounts actually paid for each stage and each contract change as strings, each filled
 * by Gson from the key in its annotation.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

/**
 * 实际付款数据实体类
 *
 */
public class RealPayInfoDetailModel {
	/**
	 * This key differs from the one that PayInfoModel reads into its own design_contract field.
	 */
	@SerializedName("设计费")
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
	
	// 以下为合同变更款项
	@SerializedName("工程变更")
	public String engineering_change;
	
	@SerializedName("主材变更")
	public String principal_change;
	
	@SerializedName("主材")
	public String principal;
	
	@SerializedName("软装")
	public String soft_outfit;
}
