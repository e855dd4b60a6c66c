/*
 * One province node; XmlParserHandler sets its name and appends cities through getCityList in
 * document order.
 */
package com.bridalin.community.util.cityxml;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份: its name and its cities, from province_data.xml.
 */
public class ProvinceModel {
	private String name;
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the field itself, so adds land here.
	 */
	public List<CityModel> getCityList() {
		return cityList;
	}
}
