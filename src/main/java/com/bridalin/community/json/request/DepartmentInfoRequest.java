/*
 * Carries only an int id; no user identity or token is sent.
 */
package com.bridalin.community.json.request;

public class DepartmentInfoRequest {

	public int id;

	public DepartmentInfoRequest(int id) {
		this.id = id;
	}

}
