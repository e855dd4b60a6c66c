package com.bridalin.community.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

	/** The formats of getCurDateStr, chosen by its type argument. */
	private static final String[] FORMATS = new String[] { "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	public static String date2Str(Date date, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	/**
	 * 今天的英文星期名, e.g. "Monday".
	 */
	public static String getEnglishWeekDay() {
		return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
	}

	/**
	 * Formats a time in milliseconds: type 0 gives "yyyy-MM-dd HH:mm", type 1 "yyyy-MM-dd".
	 */
	public static String getCurDateStr(long millis, int type) {
		return date2Str(new Date(millis), FORMATS[type]);
	}
}
