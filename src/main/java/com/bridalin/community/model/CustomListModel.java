/*
 * Holds one room's name, mapped from the roomName key, its float ground area and its CustomModel
 * rows.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomListModel {

    @SerializedName("roomName")
    public String room_name;

    public float groundArea;

    public ArrayList<CustomModel> solutionInfoDetails;
}
