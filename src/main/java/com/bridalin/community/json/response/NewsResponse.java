/*
 * Adds a list of News1Model entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.News1Model;

import java.util.List;

public class NewsResponse extends BaseResponse{
	public List<News1Model> list;
}
