/*
 * Adds a list of PhotoModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.PhotoModel;

import java.util.ArrayList;

public class CloudPhotoResponse extends BaseResponse{
	public ArrayList<PhotoModel> list;
}
