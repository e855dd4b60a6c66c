/*
 * Holds ProgressStateModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ProgressStateModel;

import java.util.ArrayList;

public class ProgressStateResponse {

	public  ArrayList<ProgressStateModel> list;
}
