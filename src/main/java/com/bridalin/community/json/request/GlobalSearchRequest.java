/*
 * Carries one goods_name String as the search text, with the user_id and token.
 */
package com.bridalin.community.json.request;

public class GlobalSearchRequest {
	
	public int user_id;
	public String token;
	public String goods_name;
	
	public GlobalSearchRequest(int user_id,String token,String goods_name){
		this.user_id=user_id;
		this.token=token;
		this.goods_name=goods_name;
	}
}
