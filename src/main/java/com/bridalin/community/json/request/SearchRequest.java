/*
 * Has a single name field, which stays null until a caller sets it.
 */
package com.bridalin.community.json.request;

public class SearchRequest {

	public String name;

}
