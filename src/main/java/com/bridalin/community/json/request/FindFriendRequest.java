/*
 * Carries only a single name string, with no user identity.
 */
package com.bridalin.community.json.request;

public class FindFriendRequest {

	public FindFriendRequest(String name) {
		this.name = name;
	}

	public String name;

}
