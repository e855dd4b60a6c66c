/*
 * Holds ListOfProjectsModel rows for one page, alongside the total record count, the current page
 * index and the page count.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

/**
 * 工程项目全部数据拆分一下，分为 Data+页码+页数
 *
 */
public class ListOfProjectsDataModel {
    public ArrayList<ListOfProjectsModel> data;
    public int intRecordCount;
    public int intPageIndex;
    public int intPageCount;
}
