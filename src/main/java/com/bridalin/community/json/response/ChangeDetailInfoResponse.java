/*
 * Holds ChangeDetailInfoModel entries in list, with no BaseResponse error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ChangeDetailInfoModel;

import java.util.ArrayList;

public class ChangeDetailInfoResponse {
	public ArrayList<ChangeDetailInfoModel> list;
}
