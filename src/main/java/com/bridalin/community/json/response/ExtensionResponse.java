/*
 * Holds one ExtensionModel in data, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ExtensionModel;

public class ExtensionResponse {
	public ExtensionModel data;
}
