/*
 * Holds AcceptanceModel entries in list, without the BaseResponse error fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.AcceptanceModel;

import java.util.ArrayList;

public class AcceptanceResponse{
	
	public ArrayList<AcceptanceModel> list;
	
}
