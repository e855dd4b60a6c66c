/*
 * Holds ProjectTypesModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ProjectTypesModel;

import java.util.ArrayList;

public class ProjectTypesResponse {
	public ArrayList<ProjectTypesModel>  list;
}
