package com.bridalin.community.util;

/**
 * 此类主要负责存放一些静态变量  
 *
 */
public class FinalStaticUtil {
	//资料库
	public static int MATERIAL_SCIENCE = 1;
	
	//采购
	public static int PURCHASE = 2;
	
	//工程经理
	public static int ENGINEERING_MANAGER = 3;
	
	//客户
	public static int CUSTOMER = 4;
	
	//总经理
	public static int AUTHORITY_OF_PRESIDENT = 47;
	
}
