/*
 * Adds CommunityModel entries, held in follow_list, to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CommunityModel;

import java.util.List;

public class MyFavorListResponse extends BaseResponse {

	public List<CommunityModel> follow_list;
}
