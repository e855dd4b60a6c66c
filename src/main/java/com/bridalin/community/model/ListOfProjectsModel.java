/*
 * Has the same fields as CustomerInfoModel, except that custom_id is held as an int rather than a
 * String.
 */
package com.bridalin.community.model;

public class ListOfProjectsModel {
    public int custom_id;
    public String custom_name;
    public String custom_phone;
    public String custom_address;
    public String custom_building;
    public String stage_name;
    public String stage_done;
    public String stage_all;
}
