/*
 * Holds a news entry with an int id, title, URL, cover image, user name and string time.
 */
package com.bridalin.community.model;

public class News1Model {
	public int id;
	public String title;
	public String web_url;
	public String cover_img;
	public String user_name;
	public String time;
}
