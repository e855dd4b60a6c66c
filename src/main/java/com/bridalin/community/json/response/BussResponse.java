/*
 * Adds a list of BussModel entries to the BaseResponse id and error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.BussModel;

import java.util.List;

public class BussResponse extends BaseResponse {
	/**
	 * "id":1,"name":"装修设计" "service_class_list_id": 1, "list_id": 1, "name": "选购材料"
	 */
	public List<BussModel> list;

}
