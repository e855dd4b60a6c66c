/*
 * Holds ListProjectMapModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ListProjectMapModel;

import java.util.ArrayList;

public class ListProjectMapResponse {

	public ArrayList<ListProjectMapModel>  list;
}
