/*
 * Holds KgdModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.KgdModel;

import java.util.ArrayList;

public class KgdResponse {

	public ArrayList<KgdModel>  list;
}
