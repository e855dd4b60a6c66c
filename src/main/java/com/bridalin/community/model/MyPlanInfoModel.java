/*
 * Holds a plan's id, name, rooms, sizes, price and sync value as strings, with status kept as an
 * int.
 */
package com.bridalin.community.model;

public class MyPlanInfoModel {
	public String solution_id;
	public String solution_name;
	public int status;
	public String rooms;
	public String rooms_size;
	public String total_price;
	public String real_room_size;
	public String erp_sync;
}
