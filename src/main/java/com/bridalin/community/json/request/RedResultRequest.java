/*
 * Passes a resultStatus and result string pair with the user id and token; both strings are stored
 * exactly as received.
 */
package com.bridalin.community.json.request;

public class RedResultRequest {
	public int user_id;
	public String token;
	public String resultStatus;
	public String result;

	public RedResultRequest(int user_id, String token, String resultStatus, String result) {
		this.user_id = user_id;
		this.token = token;
		this.resultStatus = resultStatus;
		this.result = result;
	}
}
