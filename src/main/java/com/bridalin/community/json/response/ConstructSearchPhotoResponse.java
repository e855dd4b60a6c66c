/*
 * Holds ConstructSearchPhotoModel entries in list, with no BaseResponse error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ConstructSearchPhotoModel;

import java.util.ArrayList;

public class ConstructSearchPhotoResponse {
	public ArrayList<ConstructSearchPhotoModel> list;
}
