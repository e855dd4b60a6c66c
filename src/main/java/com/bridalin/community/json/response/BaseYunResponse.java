/*
 * Standalone holder whose list stays a raw string, left for callers to parse.
 */
package com.bridalin.community.json.response;

public class BaseYunResponse {

	public String list; // json数组
}
