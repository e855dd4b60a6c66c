/*
 * Holds a material's ids, name, image, store, price, stock, category, brand and specs as strings,
 * together with a list of extra images.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

public class MaterialInfoModel {
	public String material_id;
	public String material_spec_id;
	public String material_name;
	public String material_img;
	public String material_store_id;
	public String material_store_url;
	public String material_store_name;
	public String material_price;
	public String material_stock;
	public String material_cust_name;
	public String material_region_name;
	public String material_cate_name;
	public String material_brand;
	public String material_spec_1;
	public String material_spec_2;
	public String material_details_url;
	/**
	 * Each entry carries a thumbnail, a full image URL and an id.
	 */
	public ArrayList<ImageListModel> material_images;
}
