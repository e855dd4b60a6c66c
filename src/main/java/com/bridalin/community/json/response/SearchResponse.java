/*
 * Wraps one list of CommunityModel entries in the list field, which stays null until assigned.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CommunityModel;

import java.util.List;

/**
 * 搜索小区
 * @formatter:off
 */
public class SearchResponse extends BaseResponse {

    public List<CommunityModel> list;

}
