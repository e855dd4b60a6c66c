/*
 * Carries the goods, solution, room and material selectors for one material lookup, along with the
 * user id and token; every value except user_id is text.
 */
package com.bridalin.community.json.request;

public class MaterialInfoRequest {
	public int user_id;
	public String token;
	public String goods_id;
	public String solution_id;
	public String room_size;
	public String room_type;
	public String material_id;
	public String material_cate_id;
	public String roomtype_index;
	
	/**
	 * Parameters follow the field order, while MaterialListCheckRequest takes roomtype_index
	 * before the material ids, so calls to the two are not interchangeable.
	 */
	public MaterialInfoRequest(int user_id, String token,String goods_id, String solution_id, String room_size, String room_type, String material_id, String material_cate_id, String roomtype_index) {
		this.user_id = user_id;
		this.token = token;
		this.goods_id = goods_id;
		this.solution_id = solution_id;
		this.room_size = room_size;
		this.room_type = room_type;
		this.material_id = material_id;
		this.material_cate_id = material_cate_id;
		this.roomtype_index = roomtype_index;
	}
}
