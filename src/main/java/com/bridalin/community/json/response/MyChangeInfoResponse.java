/*
 * Adds a list of MyChangeInfoModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.MyChangeInfoModel;

import java.util.List;

public class MyChangeInfoResponse  extends BaseResponse  {
    public List<MyChangeInfoModel> list;
}
