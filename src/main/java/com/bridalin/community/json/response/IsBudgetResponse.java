/*
 * Holds one int flag, ifDecorate, without BaseResponse fields; it is 0 until assigned.
 */
package com.bridalin.community.json.response;

public class IsBudgetResponse  {
	public int ifDecorate; //0没中标 1中标

}
