/*
 * Asks for one page of a project list for a phone value; pageindex is passed on as given.
 */
package com.bridalin.community.json.request;

public class ListOfProjectRequest extends BaseRequest {
	public int user_id;
	public String token;
	public String phone;
	public int pageindex;

	public ListOfProjectRequest(int user_id, String token, String phone, int pageindex) {
		this.user_id = user_id;
		this.token = token;
		this.phone = phone;
		this.pageindex = pageindex;
	}
}
