/*
 * Adds a list of CommunityServiceModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CommunityServiceModel;

import java.util.List;

public class CommunityServiceResponse extends BaseResponse {

	public List<CommunityServiceModel> list;
}
