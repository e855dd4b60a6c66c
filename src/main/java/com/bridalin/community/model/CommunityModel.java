package com.bridalin.community.model;

/**
 * 首页小区
 * @formatter:off
 */
public class CommunityModel {

    /**
     * Numeric id, unlike the string ids of the service models.
     */
    public int id; // 小区的id

    public String img_url;

    public String name;

    public String content;

    public int fellow_count; // 放方言的数量

    public int discuss_count; // 讨论的数量

    public int department_count; // 小区中部门的数量

    public long time; // 发布的时间
}
