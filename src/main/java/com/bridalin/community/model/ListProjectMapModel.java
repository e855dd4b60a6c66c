/*
 * Pairs a latitude and longitude with a sameCount number and a list of
 * ListProjectMapCustomerInfoModel entries.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

public class ListProjectMapModel {
    public double latitudeData;
    public double longitudeData;
    public int sameCount;
    public ArrayList<ListProjectMapCustomerInfoModel> custinfo;
}
