/*
 * Messages go out under the tag given to getLogger, d at debug level and error at error level.
 */
package com.bridalin.community.util;

import android.util.Log;

/**
 * A tagged logger over android.util.Log.
 */
public class MyLogger {

	private String mTag;

	private MyLogger(String tag) {
		mTag = tag;
	}

	/**
	 * A new instance per call.
	 */
	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void d(String msg) {
		Log.d(mTag, msg);
	}

	public void error(String msg) {
		Log.e(mTag, msg);
	}
}
