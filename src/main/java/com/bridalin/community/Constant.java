package com.bridalin.community;

/**
 * 常量
 */
public class Constant {

	/**
	 * "城市:citykey" pairs for the weather look-up. ManagerFragment takes the first entry whose
	 * city name is contained in the located city and asks the weather host for that citykey.
	 */
	public static final String[] CITYSS = new String[] {
			"北京:101010100",
			"上海:101020100",
			"天津:101030100",
			"重庆:101040100",
			"广州:101280101",
			"深圳:101280601",
			"杭州:101210101",
			"南京:101190101",
			"武汉:101200101",
			"成都:101270101",
			"西安:101110101",
			"沈阳:101070101"
	};
}
