package com.bridalin.community.util;

/**
 * Holds a logger and one private update method that always returns false.
 */
public class DbUtil {
	
	private static MyLogger logger = MyLogger.getLogger("DbUtil");
	
	/**
	 * 未实现，始终返回false
	 * id   传入的id值
	 * status   要更新的状态
	 */
	private boolean updateDeleteStatusById(int id, int status){
		return false;
	}
	
}
