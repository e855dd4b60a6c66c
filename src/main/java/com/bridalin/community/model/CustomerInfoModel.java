/*
 * Holds a customer's id, name, phone, address and building, plus stage name, done and all values,
 * all as strings.
 */
package com.bridalin.community.model;

public class CustomerInfoModel {
	public String custom_id;
	public String custom_name;
	public String custom_phone;
	public String custom_address;
	public String custom_building;
	public String stage_name;
	public String stage_done;
	public String stage_all;
}
