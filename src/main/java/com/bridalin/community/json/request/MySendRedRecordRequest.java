/*
 * Identifies the caller by user id and token for a sent red-packet record call.
 */
package com.bridalin.community.json.request;

/**
 * 随机红包
 *
 */
public class MySendRedRecordRequest {
	public int user_id;
	public String token;

	public MySendRedRecordRequest(int user_id, String token) {
		this.user_id = user_id;
		this.token = token;
	}
}
