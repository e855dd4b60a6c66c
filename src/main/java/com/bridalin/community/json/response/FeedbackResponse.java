/*
 * Adds an int status code to BaseResponse, 0 until assigned.
 */
package com.bridalin.community.json.response;

public class FeedbackResponse extends BaseResponse {

    public int status; // 1信息存储成功
}
