package com.bridalin.community;

import org.apache.http.cookie.Cookie;

/**
 * 全局参数
 */
public class GlobleParamter {

	/**
	 * The session cookie: NetWork fills it from the first form POST that returns one, and sends its
	 * value as ECM_ID with every later form POST.
	 */
	public static Cookie cookie;
}
