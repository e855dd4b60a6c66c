/*
 * Collects a booking's contact details, notes, and designer and store ids, together with the
 * user's id and token.
 */
package com.bridalin.community.json.request;

public class BookingRoomRequest {
	public int user_id;
	public String token;
	public String real_name;
	public String gender;
	public String phone_mob;
	public String address;
	public String unit_name;
	public String email;
	public String notes;
	public String qq;
	public String designer_id;
	public String store_id;
	
	/**
	 * Ten String arguments follow user_id and token, in the same order as the fields; every value,
	 * including gender and phone, is stored unchanged, so swapped arguments go unnoticed.
	 */
	public BookingRoomRequest(int user_id,String token,
			String real_name,
			String gender,
			String phone_mob,
			String address,
			String unit_name,
			String email,
			String notes,
			String qq,
			String designer_id,
			String store_id){
		
		this.user_id=user_id;
		this.token=token;
		this.real_name=real_name;
		this.gender=gender;
		this.phone_mob=phone_mob;
		this.address=address;
		this.unit_name=unit_name;
		this.email=email;
		this.notes=notes;
		this.qq=qq;
		this.designer_id=designer_id;
		this.store_id=store_id;
	}
}
