/*
 * Carries a single name string and nothing else, with no user identity.
 */
package com.bridalin.community.json.request;

public class ContactstListRequest {

	public ContactstListRequest(String name) {
		this.name=name;
	}

	public String name;

}
