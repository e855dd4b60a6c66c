/*
 * Weather data whose strings and forecast list start empty, so an instance whose fields are never
 * assigned returns empty values rather than null.
 */
package com.bridalin.community.json.response;

import java.util.ArrayList;

/**
 * 天气
 * 
 * @formatter:off
 */
public class WeatherResponse {
    /**
     * 温度
     */
    public String wendu = "";

    public String ganmao = "";
    
    public ArrayList<Forecast> forecast = new ArrayList<Forecast>();
}
