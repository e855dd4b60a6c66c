/*
 * Holds a solution's id, name, code, room tag, sizes and total price, all as strings.
 */
package com.bridalin.community.model;

public class PriceInfoModel {
	public String solution_id;
	public String solution_name;
	public String room_name_tag;
	public String room_size;
	public String real_room_size;
	public String total_price;
	public String solution_code;

}
