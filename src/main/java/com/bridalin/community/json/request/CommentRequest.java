/*
 * Carries a comment's title and content for target id, posted by user_id with token; there is no
 * article field here.
 */
package com.bridalin.community.json.request;

public class CommentRequest {

	public CommentRequest(String title,int id ,int user_id,String content,String token){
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

}
