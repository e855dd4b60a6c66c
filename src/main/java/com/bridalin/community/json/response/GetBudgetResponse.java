/*
 * Adds a list of GetBudgetModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.GetBudgetModel;

import java.util.ArrayList;

public class GetBudgetResponse extends BaseResponse {
	public ArrayList<GetBudgetModel> list;
}
