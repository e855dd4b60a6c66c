package com.bridalin.community.json.request;

public class CommunityNewsListRequest {
	/**
	 * 获取活动文章列表
	 * @param page,分页
	 * @param id,活动ID
	 */
	public int page;
	public int id;
	/**
	 * page comes before id. Both are ints, so swapping them compiles silently.
	 */
	public CommunityNewsListRequest(int page, int id){
		this.page=page;
		this.id=id;
	}

}
