package com.bridalin.community.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号: eleven digits starting with 13 to 19.
	 */
	public static boolean isMobileNumber(String number) {
		return number != null && MOBILE.matcher(number).matches();
	}
}
