/*
 * Adds plan info and a list of CheckMaterialModel entries in material_list to the BaseResponse
 * fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CheckMaterialModel;
import com.bridalin.community.model.MyPlanInfoModel;

import java.util.ArrayList;

public class CheckMaterialResponse extends BaseResponse{
	
	public MyPlanInfoModel my_plan_info;
	
	public ArrayList<CheckMaterialModel> material_list;

}
