/*
 * Carries only a cameraid besides the caller's user id and token.
 */
package com.bridalin.community.json.request;

/**
 * 查询萤石云开启id
 */
public class SerchEzVarRequest extends BaseRequest{
	public String token;
	public int user_id;
	public String cameraid;

	public SerchEzVarRequest(int user_id, String token, String cameraid) {
		this.token = token;
		this.user_id = user_id;
		this.cameraid = cameraid;
	}

}
