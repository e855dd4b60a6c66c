/*
 * Adds a list of EzFerindDataModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.db.model.EzFerindDataModel;

import java.util.ArrayList;

public class GetEzFerindListResponse extends BaseResponse {
	public ArrayList<EzFerindDataModel> list;
}
