/*
 * Adds tax and two price strings to the fields inherited from MyPlanInfoModel.
 */
package com.bridalin.community.model;

/**
 * 我的预算---首次进入房间列表需要房间的信息 。修改房间时可直接传新的整套的房间信息返回服务器
 * 
 * @formatter:off
 */
public class BudgetMyPlanInfoModel extends MyPlanInfoModel {
	
	public String tax;
	
	/**
	 * 管理费换成hard 直接费，换成soft
	 */
	public String direct_price;
	
	public String management_price;
}
