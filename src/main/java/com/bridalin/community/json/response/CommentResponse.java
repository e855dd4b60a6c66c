/*
 * Status starts at -1, matching neither 0 nor 1, so an unset reply stays distinguishable.
 */
package com.bridalin.community.json.response;

public class CommentResponse extends BaseResponse {

	public int status = -1;// 0成功1 评论有问题

}
