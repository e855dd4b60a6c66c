/*
 * Adds a CommunityModel list, an image list and the is_follow and is_in int flags to BaseResponse.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CommunityHomeImage;
import com.bridalin.community.model.CommunityModel;

import java.util.List;

public class CommunityListResponse extends BaseResponse{
	public List<CommunityModel> list;
	
	public List<CommunityHomeImage> img_list;

	public int is_follow;
	public int is_in;


}
