/*
 * Holds code and msg strings that start empty, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

public class InviteCanelResponse {

    public String code = "";
    public String msg = "";
}
