package com.bridalin.community.json.request;

public class FeedBackRequest {

	
	/**
	 * 反馈详情
	 * @param user_id 用户ID
	 * @param content 反馈内容
	 * @param token 验证口令
	 */
	public int user_id;
	public String content;
	public String token;
	
	/**
	 * content comes before token, so the two strings can swap silently.
	 */
	public FeedBackRequest(int user_id,String content,String token){
		this.user_id=user_id;
		this.content=content;
		this.token=token;
	}
}
