/*
 * Pairs the MySelectedList summary with its list of SelectedListMaterialModel detail rows; both
 * public fields start null, so callers should check them before use.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.MySelectedList;
import com.bridalin.community.model.SelectedListMaterialModel;

import java.util.ArrayList;

/**
 * 我选的材料
 * @formatter:off
 */
public class SelectedMaterialResponse extends BaseResponse {
    
    public ArrayList<SelectedListMaterialModel> my_selected_list_details;
    
    public MySelectedList my_selected_list;

}
