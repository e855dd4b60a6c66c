/*
 * Carries a question's title, info and time with the asker's token and user_id.
 */
package com.bridalin.community.json.request;

public class AskRequest extends BaseRequest {

	/**
	 * token comes first and user_id last here, and time is passed as a String, not parsed.
	 */
	public AskRequest(String token, String title, String info, String time,
			int user_id) {
		super();
		this.token = token;
		this.title = title;
		this.info = info;
		this.time = time;
		this.user_id = user_id;
	}

	public String token;
	public String title;
	public String info;
	public String time;
	public int user_id;

}
