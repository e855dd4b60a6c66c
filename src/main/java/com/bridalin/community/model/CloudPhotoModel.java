/*
 * Three fields come from Chinese JSON keys; upload_time_month has no @SerializedName, so Gson
 * matches it by its own name.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

public class CloudPhotoModel {
    @SerializedName("小图片")
    public String small_photo;

    @SerializedName("编号")
    public String photo_id;

    @SerializedName("上传时间")
    public String upload_time;

    public String upload_time_month;
}
