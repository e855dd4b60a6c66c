/*
 * Holds a case-style good's id, name and default image as strings.
 */
package com.bridalin.community.model;

public class DesignStyleInfoModel {
	public String casestyle_goodsid;
	public String casestyle_goodsname;
	public String casestyle_defaultimage;
}
