/*
 * Adds one ProgrammePriceModel, price_info, to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.ProgrammePriceModel;

public class ProgrammeReponse extends BaseResponse {
	public ProgrammePriceModel price_info;
}
