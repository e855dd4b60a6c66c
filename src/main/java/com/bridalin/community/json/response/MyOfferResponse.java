/*
 * Adds a RoomInfoModel and a PriceInfoModel, each a single object, to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.PriceInfoModel;
import com.bridalin.community.model.RoomInfoModel;

public class MyOfferResponse extends BaseResponse {

	public RoomInfoModel room_info;

	/**
	 * "cat_name":"刮腻子","extend_piece_id":10}
	 * 
	 * ,"price_per_sqm":30,"own":0,"total_price":30
	 */
	public PriceInfoModel price_info;

}
