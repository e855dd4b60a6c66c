/*
 * Holds SolutionModel entries in solution_list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.SolutionModel;

import java.util.ArrayList;

public class ProgrammeListResponse {
	public  ArrayList<SolutionModel> solution_list;
}
