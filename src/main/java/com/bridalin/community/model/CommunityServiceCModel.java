/*
 * Holds one service entry's name, url, string id and image url.
 */
package com.bridalin.community.model;

/**
 * 小区服务部门--里面的数据
 * 
 * @formatter:off
 */
public class CommunityServiceCModel {

    public String name;

    public String url;

    public String id;

    public String img_url;
}
