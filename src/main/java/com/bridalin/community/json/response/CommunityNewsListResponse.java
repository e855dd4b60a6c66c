/*
 * Adds a list of NewsModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.NewsModel;

import java.util.List;

public class CommunityNewsListResponse extends BaseResponse {

	public List<NewsModel> list;

}
