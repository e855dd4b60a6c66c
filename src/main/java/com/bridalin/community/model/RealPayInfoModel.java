/*
 * Nests the contract totals and the payment details under two annotated JSON keys for Gson.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

/**
 * 构造实际付款类
 *
 */
public class RealPayInfoModel {
	@SerializedName("合同总价")
	public RealPayInfoContractPriceModel contract_price;
	
	@SerializedName("明细")
	public RealPayInfoDetailModel detail;
}
