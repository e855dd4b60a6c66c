/*
 * Carries a page number and a category id.
 */
package com.bridalin.community.json.request;

public class BussRequest {
	/**
	 * Takes page before cate_id, the reverse of the field order.
	 */
	public BussRequest(int page,int cate_id) {
		this.cate_id=cate_id;
		this.page=page;
	}
	public int cate_id;
	public int page;
}
