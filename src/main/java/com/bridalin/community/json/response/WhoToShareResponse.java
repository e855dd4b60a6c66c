/*
 * Holds the shareable friend entries as a list of EzFerindDataModel that starts empty rather than
 * null, beside the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.db.model.EzFerindDataModel;

import java.util.ArrayList;

/**
 * 可分享好友的service
 * @formatter:off
 */
public class WhoToShareResponse extends BaseResponse {
    
    public ArrayList<EzFerindDataModel> list = new ArrayList<EzFerindDataModel>();

}
