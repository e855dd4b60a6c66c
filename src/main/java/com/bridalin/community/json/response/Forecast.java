/*
 * Holds one forecast entry as six strings, each starting empty rather than null.
 */
package com.bridalin.community.json.response;

public class Forecast {

	public String fengxiang = "";
	public String fengli = "";
	public String high = "";
	public String type = "";
	public String low = "";
	public String date = "";
}
