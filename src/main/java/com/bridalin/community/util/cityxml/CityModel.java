/*
 * One city node of the parsed tree; XmlParserHandler sets its name and appends districts in
 * document order.
 */
package com.bridalin.community.util.cityxml;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市: its name and its districts, from province_data.xml.
 */
public class CityModel {
	private String name;
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the field itself, so adds through it change this city.
	 */
	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
