/*
 * Adds list to BaseResponse as a raw string rather than parsed entries.
 */
package com.bridalin.community.json.response;

public class EzAutoVarSerachResponse extends BaseResponse {
	public String list;// json
}
