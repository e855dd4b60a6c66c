/*
 * Holds one RealPayInfoModel in a field named list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.RealPayInfoModel;

public class RealPayInfoResponse {

	public RealPayInfoModel list;
}
