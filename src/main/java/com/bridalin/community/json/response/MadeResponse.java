/*
 * Adds a list of MadeCModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.MadeCModel;

import java.util.List;

public class MadeResponse extends BaseResponse {

	public List<MadeCModel> list;
}
