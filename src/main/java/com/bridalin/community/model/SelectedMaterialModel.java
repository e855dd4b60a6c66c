/*
 * Holds one selected material's ids, name, brand, image, count, selection flag, shop link, store
 * name and goods type, all as strings; SelectedListMaterialModel groups these by room.
 */
package com.bridalin.community.model;

public class SelectedMaterialModel {
	public String id;

	public String material_id;

	public String material_cate_id;

	public String material_name;

	public String material_brand;

	public String material_img;

	public String material_num;

	public String if_selected;

	public String shoplink;

	public String material_store_name;

	public  String material_goods_type;

}
