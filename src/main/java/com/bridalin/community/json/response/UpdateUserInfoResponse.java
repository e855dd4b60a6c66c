/*
 * Holds one int status that starts at -1, so an unassigned value differs from zero.
 */
package com.bridalin.community.json.response;

/**
 * Response
 *
 * @formatter:off
 */
public class UpdateUserInfoResponse extends BaseResponse {

    public int status = -1;

}
