/*
 * Customer entry used inside ListProjectMapModel, with id, name, phone, address, building and an
 * iscamera string.
 */
package com.bridalin.community.model;

public class ListProjectMapCustomerInfoModel {
    public String custom_id;
    public String custom_name;
    public String custom_phone;
    public String iscamera;
    public String custom_address;
    public String custom_building;
}
