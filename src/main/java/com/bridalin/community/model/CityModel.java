/*
 * Holds a region id, region name and the city's letter, all as strings.
 */
package com.bridalin.community.model;

/**
 *  城市列表
 * @formatter:off
 */
public class CityModel {
    
    public String region_id;
    
    public String region_name;
    
    public String city_letter;

}
