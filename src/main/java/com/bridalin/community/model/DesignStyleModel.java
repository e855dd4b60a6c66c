/*
 * Holds a case style's id, name and image as three strings.
 */
package com.bridalin.community.model;

public class DesignStyleModel {
	public String casestyle_id;
	public String casestyle_name;
	public String casestyle_image;
}
