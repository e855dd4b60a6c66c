/*
 * Holds CustomListModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CustomListModel;

import java.util.ArrayList;

public class PersonalCustomCheckResponse {
	public ArrayList<CustomListModel> list;
}
