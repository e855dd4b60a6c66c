/*
 * Adds int status; only this class's fields go through Java serialization, since BaseResponse is
 * not Serializable.
 */
package com.bridalin.community.json.response;

import java.io.Serializable;

public class CommonResponse extends BaseResponse implements Serializable {

	public int status;
}
