package com.bridalin.community.json.response;

public class AuthResponse extends BaseResponse {


	/**
	 * A new instance holds 0, which is none of the listed codes.
	 */
	public int status;// 11成功 10失败 12无人认证 13未回复 14未通过
	/**
	 * This is separate from the inherited error_msg, so the two can differ.
	 */
	public String msg;// 11成功 12无人认证 13未回复 14未通过 返回失败原因

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

    public String getMsg() {
        return msg;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getCode() {
        return code;
    }

	public String user_phone;//认证人员的电话
	/**
	 * Declared as a String, so compare it against "0" or "3", not ints.
	 */
	public String code; //0有小区认证 3已登录

}
