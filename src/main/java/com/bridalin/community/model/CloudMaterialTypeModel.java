/*
 * Holds one room's name and floor area plus its list of CloudMaterialModel items, each field
 * mapped by Gson from a Chinese key.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CloudMaterialTypeModel {
    @SerializedName("房间名称")
    public String room_name;

    @SerializedName("地面积")
    public String room_size;

    @SerializedName("材料清单")
    public ArrayList<CloudMaterialModel> material;
}
