/*
 * Holds the room setup result as two descriptive strings, the actual size as a float and a room
 * size name.
 */
package com.bridalin.community.json.response;

/**
 *  设置房间
 * @formatter:off
 */
public class SetRoomResponse extends BaseResponse {
    
    public String rooms_str;
    
    public String rooms_size_str;
    
    public float actual_size;
    
    public String room_size_name;

}
