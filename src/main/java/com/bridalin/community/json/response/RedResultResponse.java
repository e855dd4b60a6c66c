/*
 * Plain holder of three string fields, msg, resultStatus and status, added to the BaseResponse
 * fields.
 */
package com.bridalin.community.json.response;

/**
 *  抢红包结果
 * @formatter:off
 */
public class RedResultResponse extends BaseResponse {
    
    public String msg;
    
    public String resultStatus;
    
    public String status;

}
