/*
 * Pairs a goods_id String with user_id and token; there is no separate designer id field here.
 */
package com.bridalin.community.json.request;

public class DesignerDetailsRequest {

	public DesignerDetailsRequest(int user_id, String token,String goods_id) {
		this.user_id=user_id;
		this.token=token;
		this.goods_id=goods_id;
	}

	public int user_id;
	public String token;
	public String goods_id;

}
