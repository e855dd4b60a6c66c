/*
 * Holds the contract, change and purchasing totals as strings, each read by Gson from its
 * annotated key.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

public class RealPayInfoContractPriceModel {
	@SerializedName("合同总价")
	public String total_contract_price;
	
	@SerializedName("变更总价")
	public String change_price;
	
	@SerializedName("代购总价")
	public String purchasing_price;
}
