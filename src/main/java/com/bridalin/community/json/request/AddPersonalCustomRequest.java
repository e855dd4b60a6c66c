/*
 * Sends a material_list as one String alongside user_id and token; the constructor does no parsing
 * of that list.
 */
package com.bridalin.community.json.request;

public class AddPersonalCustomRequest {

	public int user_id;
	public String token;
	public String material_list;
	
	public AddPersonalCustomRequest(int user_id,String token,String material_list){
		this.user_id=user_id;
		this.token=token;
		this.material_list=material_list;
	}
}
