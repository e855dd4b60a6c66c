/*
 * Holds a found user's name, id, display name and image URL as strings.
 */
package com.bridalin.community.model;

public class FindFriendModel {
	public String user_name;
	public String user_id;
	public String name;
	public String img_url;
}
