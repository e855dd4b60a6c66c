package com.bridalin.community.json.response;

public class FavorResponse extends BaseResponse {

	/**
	 * Starts at -1 so an unset value differs from the codes 0, 1 and 11.
	 */
	public int status = -1;// status=1表示点赞成功 status=0 表示信息已经删除 status=11
							// 已经点过赞

}
