/*
 * Adds a list of BannerModel entries, one per banner, to the BaseResponse id and error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.BannerModel;

import java.util.List;

public class BannerResponse extends BaseResponse {
	/**
	 * "list_imgview_context_type": 2, "list_imgview_context": "banner.jpg",
	 * "list_imgview_address": "host"
	 */
	public List<BannerModel> list;
}
