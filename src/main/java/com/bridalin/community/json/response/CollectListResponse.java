/*
 * Adds two lists to BaseResponse: CollectListModel entries in list and NewCollectListModel entries
 * in newlist.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CollectListModel;
import com.bridalin.community.model.NewCollectListModel;

import java.util.List;

public class CollectListResponse extends BaseResponse {
	/**
	 * "id":"1","img":"collection.jpg","list_id":"1","order_no":"111111"
	 * ,"order_date":"2014-09-01","service_category":"水电改造"
	 */
	public List<CollectListModel> list;
	/**
	 * Neither list has a default, so each stays null until assigned.
	 */
	public List<NewCollectListModel> newlist;

}
