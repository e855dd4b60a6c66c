/*
 * Adds a phone string and a list of MyRewardModel entries to BaseResponse.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.MyRewardModel;

import java.util.List;

public class MyRewardResponse  extends BaseResponse {


	public String phone;

    public List<MyRewardModel> list;
}
