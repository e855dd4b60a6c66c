/*
 * Builds the province, city and district tree as SAX streams the file: each start tag makes a
 * model named from its name attribute and appends it to the latest parent. The parent fields are
 * replaced but never cleared, so a city joins the last province opened and a district the last
 * city; one before any parent throws NullPointerException. Other tags are ignored.
 */
package com.bridalin.community.util.cityxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of province_data.xml: &lt;province name&gt; holds &lt;city name&gt;, which holds
 * &lt;district name/&gt;.
 */
public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel provinceModel;
	private CityModel cityModel;

	/**
	 * Read after parsing ends.
	 */
	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (qName.equals("province")) {
			provinceModel = new ProvinceModel();
			provinceModel.setName(attributes.getValue("name"));
			provinceList.add(provinceModel);
		} else if (qName.equals("city")) {
			cityModel = new CityModel();
			cityModel.setName(attributes.getValue("name"));
			provinceModel.getCityList().add(cityModel);
		} else if (qName.equals("district")) {
			DistrictModel districtModel = new DistrictModel();
			districtModel.setName(attributes.getValue("name"));
			cityModel.getDistrictList().add(districtModel);
		}
	}
}
