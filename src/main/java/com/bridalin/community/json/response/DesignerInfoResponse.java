/*
 * Holds two lists without BaseResponse fields: casestyle entries in casestyle_list and
 * DesignStyleInfoModel cases in cases_list.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.DesignStyleInfoModel;
import com.bridalin.community.model.DesignerInfoCasestyleListModel;

import java.util.ArrayList;

public class DesignerInfoResponse {
    public ArrayList<DesignerInfoCasestyleListModel> casestyle_list;
    public ArrayList<DesignStyleInfoModel> cases_list;
}
