package com.bridalin.community.model;

import java.util.List;

/**
 * 房间信息---标识
 */
public class AllRoomModel {
    /**
     * Field names are the reply's keys; each list is null when its key is absent.
     */
    public List<RoomModel> dgns; // 单个功能

    public List<RoomModel> zwsj; // 左玄关右收纳

    public List<RoomModel> wsj; // 无收纳

    public List<RoomModel> yys; // 右衣帽间

    public List<RoomModel> zws; // 左玄关

    public List<RoomModel> ct; // 餐厅

    public List<RoomModel> sf; // 书房

    public List<RoomModel> kt; // 客厅

    public List<RoomModel> cwsj; // 左衣帽右收纳柜

    public List<RoomModel> yt; // 活动室

    public List<RoomModel> cws; // 左衣帽间

    public List<RoomModel> cf; // 厨房

    public List<RoomModel> etf; // 二厅房

}
