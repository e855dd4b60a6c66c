package com.bridalin.community.model;

import java.io.Serializable;

/**
 * 首页最后一部分--装修很靠谱
 * @formatter:off
 */
public class CustomUserModel implements Serializable {
    /**
     * 用户名
     */
    public String name;
    
    /**
     * 用户头像
     */
    public String imageUrl;
    
    /**
     * 0：业主 1：设计师 2：工人 3、4：合作公司 5：本地工长 6：售后经理 7：本地设计师 8：本地品质经理 9：本地管家
     */
    public int type;
    
    /**
     * 用户id
     */
    public String id;
    
    /**
     * 业主性别 1：男  2：女
     */
    public int sex;
}
