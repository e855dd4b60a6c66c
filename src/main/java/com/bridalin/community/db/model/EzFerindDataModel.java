package com.bridalin.community.db.model;

import java.io.Serializable;

/**
 * 根据登录用户名返回的好友列表
 * 为易连设备服务
 */

public class EzFerindDataModel implements Serializable {

    /**
     * The class implements Serializable, so any field added here must be serializable too.
     */
    public String user_name;
    public String nickname;
    public String is_yingshi;
    public String id;
    public String userId;
    public String Friendsid;
    public String header;
    public String description;
    public String cameraId;

    // 这两个参数家人共享要用
    public String shareid; //用来取消分享的 id
    public String permission;//让我知道共享下来的权限是什么
    /**
     * Defaults to false when nothing sets it.
     */
    public boolean isShare = false;


    // 这个参数添加门锁要用
    public String portrait;// 这个用来获取自己的头像的

    //门铃要用的属性
    public String timerStart;// 定时开始时间
    public String timerEnd;// 定时结束时间
    public String timerPeriod;// 定时周期，格式为“14”，单位天， 0 表示一次性周期
    /**
     * The code is held as a string, so compare it as text: "-1", "0" or "1".
     */
    public String timerEnabled;// 定时模式，0 表示定时开关关，1 表示定时开关开，-1 表示无此功能
    public String deviceSerial;// 设备序列号
    public String status;// 门铃状态，0 表示休眠状态，1 表示唤醒状态
    public String picPath;//人体红外发现人时抓取的照片 URL
    public String mobile; // 门铃绑定的手机号

    public String myDesc;


}
