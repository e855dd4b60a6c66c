/*
 * A leaf of the parsed tree: only a name, set by XmlParserHandler.
 */
package com.bridalin.community.util.cityxml;

/**
 * 县或区, from province_data.xml.
 */
public class DistrictModel {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
