/*
 * Holds a category's id, code and name, together with one goods id and name.
 */
package com.bridalin.community.model;

public class MaterialSolutionInfoModel {
	public String cate_id;
	public String cate_code;
	public String cate_name;
	public String goods_id;
	public String goods_name;
}
