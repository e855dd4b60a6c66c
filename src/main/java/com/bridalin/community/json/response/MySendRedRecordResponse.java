/*
 * Adds MySendRedModel records and four count and amount totals to BaseResponse; the totals are
 * strings, so arithmetic needs parsing first.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.MySendRedModel;

import java.util.List;

public class MySendRedRecordResponse extends BaseResponse {

	public List<MySendRedModel> list;
	/** 总收到红包个数 */
	public String total_get_hb;
	/** 总收到红包金额 */
	public String total_get_hb_money;
	/** 总发出红包个数 */
	public String total_out_hb;
	/** 总发出红包金额 */
	public String total_out_hb_money;

}
