/*
 * Holds EnMaterialModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.EnMaterialModel;

import java.util.ArrayList;

public class EnMaterialResponse  {
	
	public ArrayList<EnMaterialModel>  list;

}
