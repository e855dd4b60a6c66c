/*
 * Holds a solution's id, code, names, region, image path, price text, category type, parent id and
 * description as strings.
 */
package com.bridalin.community.model;

public class SolutionModel {
	public String solution_id;
	public String solution_code;
	public String solution_name;
	public String alias_name;
	public String region_id;
	public String region_name;
	public String img_path;
	public String price_desc;
	public String cate_type;
	public String parent_id;
	public String desc;

}
