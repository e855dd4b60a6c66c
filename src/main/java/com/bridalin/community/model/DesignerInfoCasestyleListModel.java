/*
 * Holds a case-style entry's image, description, goods id, store id and goods name as strings.
 */
package com.bridalin.community.model;

public class DesignerInfoCasestyleListModel {
	public String casestyle_default_image;
	public String casestyle_description;
	public String casestyle_goods_id;
	public String casestyle_store_id;
	public String casestyle_goods_name;
}
