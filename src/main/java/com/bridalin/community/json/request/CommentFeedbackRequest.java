/*
 * Holds a comment's title, content and target id with user_id and token, and optionally an
 * article_id.
 */
package com.bridalin.community.json.request;

public class CommentFeedbackRequest {

	public CommentFeedbackRequest(String title,int id ,int user_id,String content,String token, int article_id){
		this.title=title;
		this.id=id;
		this.content=content;
		this.user_id=user_id;
		this.token=token;
		this.article_id=article_id;
	}
	/**
	 * This shorter form leaves article_id at its default of 0, so readers of the field get 0
	 * rather than a missing value.
	 */
	public CommentFeedbackRequest(String title,int id ,int user_id,String content,String token){
		this.title=title;
		this.id=id;
		this.content=content;
		this.user_id=user_id;
		this.token=token;
	}
	public String title;
	public int id;
	public String content;
	public int user_id;
	public String token;
	public int article_id;
}
