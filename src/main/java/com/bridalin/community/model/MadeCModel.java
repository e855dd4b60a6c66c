/*
 * Holds one entry's title, image URL and web URL as strings.
 */
package com.bridalin.community.model;

public class MadeCModel {

	public String title;
	public String img_url;
	public String web_url;

}
