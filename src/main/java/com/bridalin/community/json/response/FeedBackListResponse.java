/*
 * Adds a list of FeedBackModle entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.FeedBackModle;

import java.util.List;

public class FeedBackListResponse extends BaseResponse {
	public List<FeedBackModle> list;
}
