/*
 * Adds one PayInfoModel, held in a field named list, to BaseResponse.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.PayInfoModel;

public class PayInfoResponse extends BaseResponse{

	public PayInfoModel list;
}
