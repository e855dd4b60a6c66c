package com.bridalin.community.json.request;

/**
 * 登录 (api 14). Every field goes out as a form field of the same name.
 */
public class LoginRequest {
	/** 登录用户名: the phone number */
	public String name;
	/** 明文密码 */
	public String password;
	/** 登录方式 1直接注册 2QQ 3微信 */
	public String logintype = "1";
	public String system = "android";

	public LoginRequest(String name, String password) {
		this.name = name;
		this.password = password;
	}
}
