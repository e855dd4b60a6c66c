/*
 * Holds a case-style good's name, description, id and default image as strings.
 */
package com.bridalin.community.model;

public class DesignerDetailsModel {
	public String casestyle_goodsname;
	public String casestyle_description;
	public String casestyle_goodsid;
	public String casestyle_defaultimage;
}
