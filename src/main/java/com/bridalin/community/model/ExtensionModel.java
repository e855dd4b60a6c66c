/*
 * Holds an ad's name, description, cover image, ad URL and goods name as strings.
 */
package com.bridalin.community.model;

public class ExtensionModel {
	public String name;
	public String description;
	public String cover_image;
	public String ad_url;
	public String goods_name;
}
