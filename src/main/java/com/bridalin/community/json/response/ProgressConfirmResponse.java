/*
 * Holds a single string in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

public class ProgressConfirmResponse {
	public String list;
}
