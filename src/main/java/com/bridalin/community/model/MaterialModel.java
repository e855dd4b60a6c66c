/*
 * Holds a material's ids, count, name, brand, selection flag and shop link, all as strings.
 */
package com.bridalin.community.model;

public class MaterialModel {

	public String material_id;

	public String material_cate_id;

	public String material_num;

	public String material_name;

	public String material_brand;

	public String if_selected;

	public String shoplink;

}
