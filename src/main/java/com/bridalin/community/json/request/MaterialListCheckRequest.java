/*
 * Carries solution, room and material selectors with the user id and token for a material list
 * check, each stored unchanged.
 */
package com.bridalin.community.json.request;

public class MaterialListCheckRequest {
	public int user_id;
	public String token;
	public String solution_id;
	public String room_size;
	public String room_type;
	public String material_id;
	public String material_cate_id;
	public String roomtype_index;
	
	/**
	 * Argument order differs from field order: roomtype_index is the sixth argument, ahead of
	 * material_id and material_cate_id, so swapping them stores wrong values without any error.
	 */
	public MaterialListCheckRequest(int user_id, String token, String solution_id, String room_size, String room_type, String roomtype_index, String material_id, String material_cate_id) {
		this.user_id = user_id;
		this.token = token;
		this.solution_id = solution_id;
		this.room_size = room_size;
		this.room_type = room_type;
		this.material_id = material_id;
		this.material_cate_id = material_cate_id;
		this.roomtype_index = roomtype_index;
	}
}
