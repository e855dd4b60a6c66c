/*
 * Holds one HbInfoModel in hb_info and a list of GotHbInfoModel entries in got_info, beside
 * whatever BaseResponse declares.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.GotHbInfoModel;
import com.bridalin.community.model.HbInfoModel;

import java.util.ArrayList;

/**
 * 红包信息、领取信息
 * @formatter:off
 */
public class RedInfoResponse extends BaseResponse {
    
    public ArrayList<GotHbInfoModel> got_info;
    
    public HbInfoModel hb_info;
    
}
