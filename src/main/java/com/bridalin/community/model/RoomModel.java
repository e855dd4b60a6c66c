/*
 * Holds a room name with its size as a double.
 */
package com.bridalin.community.model;

public class RoomModel {
	public  String  name;
	public double size;

}
