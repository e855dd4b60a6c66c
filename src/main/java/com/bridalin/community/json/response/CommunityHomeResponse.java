/*
 * Adds department and image lists plus three int flags, is_follow, is_favour and is_in, to
 * BaseResponse.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CommunityHomeDepartment;
import com.bridalin.community.model.CommunityHomeImage;

import java.util.List;

public class CommunityHomeResponse extends BaseResponse {

	public List<CommunityHomeDepartment> list;

	public List<CommunityHomeImage> img_list;

	public int is_follow;
	public int is_favour;
	public int is_in;

}
