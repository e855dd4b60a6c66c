/*
 * Holds one ListOfProjectsDataModel in a field named list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ListOfProjectsDataModel;

public class ListOfProjectsResponse {

	public ListOfProjectsDataModel list;
	
}
