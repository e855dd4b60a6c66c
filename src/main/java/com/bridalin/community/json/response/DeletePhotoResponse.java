/*
 * Holds a single string in list, with no BaseResponse error fields.
 */
package com.bridalin.community.json.response;

public class DeletePhotoResponse {
	public String list;
}
