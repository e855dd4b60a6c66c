/*
 * Holds MaterialSolutionListModel entries in material_list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.MaterialSolutionListModel;

import java.util.ArrayList;

public class MaterialListResponse {
	public ArrayList<MaterialSolutionListModel> material_list;
}
