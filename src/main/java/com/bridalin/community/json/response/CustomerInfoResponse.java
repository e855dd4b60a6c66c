/*
 * Holds one CustomerInfoModel in a field named list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CustomerInfoModel;

public class CustomerInfoResponse {
	public CustomerInfoModel list;
}
