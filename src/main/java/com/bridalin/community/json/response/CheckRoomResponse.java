/*
 * Adds all-room data, a float actual size and a room size name to BaseResponse.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.AllRoomModel;

public class CheckRoomResponse extends BaseResponse{
	public AllRoomModel all_room;
	public float actual_size;
	public String room_size_name;

}
