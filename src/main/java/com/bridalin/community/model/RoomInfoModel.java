/*
 * Holds room lists, sizes and a name tag as strings, with real_room_size kept separate from
 * room_size.
 */
package com.bridalin.community.model;

public class RoomInfoModel {
	/**
	 * 房间名字列表
	 */
	public String room_list;
	/**
	 * 房间名字列表面积
	 */
	public String room_size_list;
	/**
	 * 房间面积名字
	 */
	public String room_size;
	
	public String room_name_tag;
	/**
	 * 实际房间面积
	 */
	public String real_room_size;
}
