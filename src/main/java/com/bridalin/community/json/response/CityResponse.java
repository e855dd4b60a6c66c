/*
 * Holds hot cities, the full city list and city index letters, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CityModel;

import java.util.ArrayList;

public class CityResponse {
	 public ArrayList<CityModel> hot_city;
	 public ArrayList<CityModel> city_list;
	 public ArrayList<String> city_letter;
}
