/*
 * Holds PaymentDetailsModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.PaymentDetailsModel;

import java.util.ArrayList;

public class PaymentDetailsResponse {
	public  ArrayList<PaymentDetailsModel> list;
}
