/*
 * Adds a list of AtiveModel entries to the BaseResponse id and error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.AtiveModel;

import java.util.List;

public class ActiveResponse extends BaseResponse {
    public List<AtiveModel> list;
}
