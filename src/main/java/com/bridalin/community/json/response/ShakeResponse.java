/*
 * Holds an int status and a name string beside the BaseResponse fields.
 */
package com.bridalin.community.json.response;

/**
 *  摇一摇 response
 * @formatter:off
 */
public class ShakeResponse extends BaseResponse {

    public int status;

    public String name;

}
