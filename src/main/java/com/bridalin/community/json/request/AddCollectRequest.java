/*
 * Carries the fields for adding a collected item: user id, token, item, keyword, type and link
 * type.
 */
package com.bridalin.community.json.request;

public class AddCollectRequest {

	public int user_id;
	public String token;
	public String item_id;
	public String keyword;//关键字
	public String type;
	public String link_type;
	
	/**
	 * Parameter order differs from field order: type comes third, before item_id, so callers must
	 * pass it there.
	 */
	public AddCollectRequest(int user_id,String token,String type,String item_id,String keyword,String link_type){
		this.user_id=user_id;
		this.token=token;
		this.item_id=item_id;
		this.keyword=keyword;
		this.type = type;
		this.link_type = link_type;
	}
	
}
