/*
 * Selects by customid and subid, both Strings, for the user identified by user_id and token.
 */
package com.bridalin.community.json.request;

public class EnMaterialRequest {
	
	public EnMaterialRequest(int user_id, String token,String customid,String subid) {
		this.user_id=user_id;
		this.token=token;
		this.customid=customid;
		this.subid=subid;
	}
	
	public int user_id;
	public String token;
	public String customid;
	public String subid;
}
