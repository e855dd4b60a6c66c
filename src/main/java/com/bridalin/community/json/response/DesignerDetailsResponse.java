/*
 * Holds DesignerDetailsModel entries in casestyle_list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.DesignerDetailsModel;

import java.util.ArrayList;

public class DesignerDetailsResponse {
	public ArrayList<DesignerDetailsModel> casestyle_list;
}
