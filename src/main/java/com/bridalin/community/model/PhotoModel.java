/*
 * Groups progress photos under a month label and a week label; Gson reads each string and the
 * photo list from its annotated key.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 进度照片数据模型
 *
 */
public class PhotoModel {
	
	@SerializedName("上传时间")
	public String upload_time_month;			// 上传时间_月份

	@SerializedName("周")
	public String upload_time;					// 周
	
	@SerializedName("图片")
	public ArrayList<CloudPhotoModel> small_photo;
}
