package com.bridalin.community.model;

/**
 * 靠谱联系人---
 * @formatter:off
 */
public class Contacts {
	
	/**
	 * 判断靠谱联系人存在时的状态
	 * STATUS_1 表示在im管理员列表中
	 *  STATUS_2 表示在好友列表中时
	 *  STATUS_3 是否在群列表中
	 */
	public static final String STATUS_1 = "0";
	
	/**
	 * These codes are strings, so compare user_status with equals, never with ==.
	 */
	public static final String STATUS_2 = "1";
	
	public static final String STATUS_3 = "2";
	
	public static final String STATUS_4 = "3"; // 以上3个状态都没有时------自己或者服务器资源没有
	
    
    public String user_id = "";
    
    public String name = "";
    
    public String tel = "";
    
    public String username = "";

	public String user_status = ""; // 0:不在  1:在im管理员中   2:在群中  3:在好友列表中
}
