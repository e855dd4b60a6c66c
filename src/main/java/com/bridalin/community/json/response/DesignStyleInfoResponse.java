/*
 * Holds DesignStyleInfoModel entries in casestyle_list, with no BaseResponse error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.DesignStyleInfoModel;

import java.util.ArrayList;

public class DesignStyleInfoResponse {
	 public ArrayList<DesignStyleInfoModel> casestyle_list;
}
