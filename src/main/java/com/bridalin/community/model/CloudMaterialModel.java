/*
 * Holds a project name, quantity and photo as strings, each mapped by Gson from a Chinese key.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

public class CloudMaterialModel {
    @SerializedName("项目名称")
    public String project_name;

    @SerializedName("数量")
    public String num;

    @SerializedName("相片")
    public String photo;
}
