/*
 * Holds a category's id, name and image url plus its list of CommunityServiceCModel entries.
 */
package com.bridalin.community.model;

import java.util.List;

/**
 * 小区服务几大模块
 * @formatter:off
 */
public class CommunityServiceModel {

    public String id;

    public String cate_name;

    public String img_url;

    public List<CommunityServiceCModel> list;
}
