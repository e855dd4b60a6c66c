/*
 * Holds one goods info model in list, not a collection, and the selected material details, without
 * BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CheckMaterialModel;
import com.bridalin.community.model.QrCodeGoodsInfoModel;

import java.util.ArrayList;

public class QrcodeMaterialInfoResponse {
	public QrCodeGoodsInfoModel list;

	public ArrayList<CheckMaterialModel> my_selected_list_details;
	
}
