/*
 * Holds token, user id and a list type; the constructor takes type last, although the fields list
 * it second.
 */
package com.bridalin.community.json.request;

public class NewsRequest extends BaseRequest {
	public String token;
	public int type;
	public int user_id;
	
	public NewsRequest(String token, int user_id, int type) {
		this.token = token;
		this.type = type; 		//1:首页列表 发现类 ；2：首页列表 工地类
		this.user_id = user_id;
	}
}
