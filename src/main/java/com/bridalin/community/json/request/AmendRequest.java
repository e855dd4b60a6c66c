/*
 * Holds the profile fields to amend (name, email, addr and qq) plus user_id and token.
 */
package com.bridalin.community.json.request;

public class AmendRequest extends BaseRequest{

	/**
	 * Arguments arrive with addr before qq; each is assigned by name, so the order of the
	 * assignments does not matter.
	 */
	public AmendRequest(int user_id,String name ,String token,String email,String addr,String qq){
		this.user_id =user_id;
		this.name = name;
		this.token =token;
		this.email = email;
		this.qq = qq;
		this.addr = addr;
	}
	public int user_id;
	public String name;
	public String token;
	public String email;
	public String qq;
	public String addr;
}
