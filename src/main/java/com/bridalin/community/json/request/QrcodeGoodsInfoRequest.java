/*
 * Carries goods_id and customer_id with the caller's user id and token; the constructor takes
 * token before goods_id, unlike the field order.
 */
package com.bridalin.community.json.request;

public class QrcodeGoodsInfoRequest {
	public int user_id;
	public String goods_id;
	public String token;
	public String customer_id; //业主ID
	
	public QrcodeGoodsInfoRequest(int user_id, String token,String goods_id ,String customer_id) {
		this.user_id = user_id;
		this.goods_id = goods_id;
		this.token = token;
		this.customer_id = customer_id;
	}
}
