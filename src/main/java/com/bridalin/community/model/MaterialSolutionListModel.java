/*
 * Holds a material's type, image, name, price, category and brand as strings, plus a list of
 * MaterialSolutionInfoModel entries.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

public class MaterialSolutionListModel {
	public String material_goods_type;
	public String material_img;
	public String material_name;
	public String material_price;
	public String material_cate_name;
	public String material_brand;
	public ArrayList<MaterialSolutionInfoModel> material_solution_info;
}
