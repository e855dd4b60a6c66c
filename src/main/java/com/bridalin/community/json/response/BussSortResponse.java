package com.bridalin.community.json.response;

import com.bridalin.community.model.BussSortModel;

import java.util.List;

/**
 * The codes 1 to 14 above are category ids carried by the elements.
 */
public class BussSortResponse extends BaseResponse {

	/**
	 *  1 装修设计 2 装修施工 3 保修服务 4 维修 5 水电改造 6 物业服务 7瓦工 8 拆改 9 电工 10 木工 11 涂料 12保洁 13其它 14工程验收
	 */
	public List<BussSortModel> list;

}
