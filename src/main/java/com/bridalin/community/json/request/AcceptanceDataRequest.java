/*
 * Bundles user_id, token, customid and an int type into public fields, each set once by the single
 * constructor.
 */
package com.bridalin.community.json.request;

public class AcceptanceDataRequest {
	public int user_id;
	public String token;
	public String customid;
	public int type;
	
	public AcceptanceDataRequest(int user_id,String token,String customid,int type){
		this.user_id=user_id;
		this.token=token;
		this.customid=customid;
		this.type=type;
	}


}
