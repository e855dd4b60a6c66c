/*
 * Holds one image's thumbnail, full URL and id as strings.
 */
package com.bridalin.community.model;

public class ImageListModel {
	public String thumbnail;
	public String image_url;
	public String image_id;
}
