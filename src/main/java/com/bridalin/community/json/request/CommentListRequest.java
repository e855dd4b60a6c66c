/*
 * Pages through comments for an id, optionally narrowed by article_id.
 */
package com.bridalin.community.json.request;

public class CommentListRequest {

	public CommentListRequest(int id,int article_id,int page){
		this.id=id;
		this.page=page;
		this.article_id=article_id;
	}
	/**
	 * Without article_id, the field keeps its default of 0.
	 */
	public CommentListRequest(int id,int page){
		this.id=id;
		this.page=page;
	}
	public int page;
	public int id;
	public int article_id;
}
