package com.bridalin.community.json.request;

public class SearchProjectRequest {
	public int user_id;
	public String token;
	public String phone; //URL_UP_KEY值  业主工地工长 URL_UP_KEY值为客户ID；经理和设计师 URL_UP_KEY值为用户在公司的code
	public String name; //搜索项目名称  输入任何一个关键词搜索，字数为2-50个字（必填）
	public int year;	//年份 >2005 的整数
	public int month;	//月份 整数 0-12 （0为全部）
	public int pageindex; //页码 从第 1 页开始，每页返回30个项目
	public String scode;	//项目编号 如：00001

	/**
	 * year, month and pageindex are three adjacent ints. The ranges above are not checked here, so
	 * month 13 would be kept.
	 */
	public SearchProjectRequest(int user_id, String token, String phone, String name, int year, int month, int pageindex, String scode) {
		this.user_id = user_id;
		this.token = token;
		this.phone = phone;
		this.name = name;
		this.year = year;
		this.month = month;
		this.pageindex = pageindex;
		this.scode = scode;
	}
}
