/*
 * Holds one MaterialInfoModel in material, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.MaterialInfoModel;

public class MaterialInfoResponse {
	public MaterialInfoModel material;
}
