/*
 * Adds one CloudDataModel, held in a field named list, to BaseResponse.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CloudDataModel;

public class DataResponse extends BaseResponse {

	public CloudDataModel list;
}
