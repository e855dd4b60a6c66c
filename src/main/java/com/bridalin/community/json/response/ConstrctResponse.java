/*
 * Holds ConstructModel entries in list, with no BaseResponse error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ConstructModel;

import java.util.ArrayList;

public class ConstrctResponse {
	public ArrayList<ConstructModel> list;
}
