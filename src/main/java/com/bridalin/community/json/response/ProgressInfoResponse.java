/*
 * Holds ProgressModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ProgressModel;

import java.util.ArrayList;

public class ProgressInfoResponse {
	public  ArrayList<ProgressModel> list;
}
