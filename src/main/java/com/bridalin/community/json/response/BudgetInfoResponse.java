/*
 * Adds three budget parts to BaseResponse: plan info, all-room info and the selected material
 * details, each a single model.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.BudgetMyPlanInfoModel;
import com.bridalin.community.model.BudgetRoomInfoModel;
import com.bridalin.community.model.BudgetSelectMaterialModel;

public class BudgetInfoResponse extends BaseResponse{
	public BudgetMyPlanInfoModel my_plan_info;
	
	public BudgetRoomInfoModel all_room;
	
	public BudgetSelectMaterialModel my_selected_list_detail;

}
