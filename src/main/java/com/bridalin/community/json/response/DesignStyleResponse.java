/*
 * Holds DesignStyleModel entries in casestyle_list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.DesignStyleModel;

import java.util.ArrayList;

public class DesignStyleResponse {
	public ArrayList<DesignStyleModel> casestyle_list;

}
