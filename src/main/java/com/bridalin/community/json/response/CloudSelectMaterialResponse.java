/*
 * Adds a list of CloudMaterialTypeModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CloudMaterialTypeModel;

import java.util.ArrayList;

public class CloudSelectMaterialResponse extends BaseResponse{

	public  ArrayList<CloudMaterialTypeModel> list;
}
