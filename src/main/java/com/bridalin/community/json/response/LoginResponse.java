/*
 * Adds the login outcome to BaseResponse: status, user id and contact details, token, community id
 * and name, manager rank and a money password flag.
 */
package com.bridalin.community.json.response;

public class LoginResponse extends BaseResponse {

    public int status; // 0 登录失败；1表示登录成功；2表示在共享不存在；3表示启用失败
    public String name;
    public String addr;
    public int user_id;
    public String email;

    public String token;

    public int community_id;
    public String community_name;

    public String qq;

    /** 0 普通成员 ；1 普通管理员 */
    public int cloud_manager_competence;

    public boolean has_money_password;
}
