/*
 * Holds a float actual size, a size name and the list of RoomModel entries.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

/**
 *  房间信息
 * @formatter:off
 */
public class BudgetRoomInfoModel {
    
    public float actual_size;
    
    public String room_size_name;
    
    public ArrayList<RoomModel> all_room;

}
