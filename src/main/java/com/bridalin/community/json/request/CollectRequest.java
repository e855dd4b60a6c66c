/*
 * Carries a title, web_url and link_type for a user, with the token.
 */
package com.bridalin.community.json.request;

public class CollectRequest extends BaseRequest {

	/**
	 * token arrives fourth, after web_url, not second.
	 */
	public CollectRequest( int user_id,String title,String web_url,String token,String link_type){
		this.user_id=user_id;
		this.title=title;
		this.web_url=web_url;
		this.token=token;
		this.link_type=link_type;
	}

	public int user_id;
	public String title;
	public String web_url;
	public String token;
	public String link_type;

}
