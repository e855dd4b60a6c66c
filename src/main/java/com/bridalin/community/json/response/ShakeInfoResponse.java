/*
 * Holds a single content string on top of the BaseResponse fields.
 */
package com.bridalin.community.json.response;

/**
 *  摇一摇文章内容
 * @formatter:off
 */
public class ShakeInfoResponse extends BaseResponse {
    
    public String content;

}
