/*
 * Holds a friend's id, phone, names, image URL and is_yingshi value as strings.
 */
package com.bridalin.community.model;

public class FriendModel {

		public String user_id;
		public String user_phone;
		public String name;
		public String is_yingshi;
		public String img_url;
		public String nickname;
		  
}
