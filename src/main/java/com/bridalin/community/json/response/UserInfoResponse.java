package com.bridalin.community.json.response;

/**
 * Response
 * 
 * @formatter:off
 */
public class UserInfoResponse extends BaseResponse {

    /**
     * 用户姓名
     */
    public String name;
    /**
     * 小区id
     */
    public int community_id;
    /**
     * 小区名称
     */
    public String community_name;
    /**
     * 用户的电话
     */
    public String user_phone;
    /**
     * 用户的头像
     */
    public String img_url;
    /**
     * 萤石云的帐号
     */
    public String yingshi;

}
