package com.bridalin.community.util.selectimageview.utilities;

import android.net.Uri;

/**
 * File and Uri helpers of the image selector.
 */
public class FileUtils {

	/**
	 * The Uri of a drawable resource, as "drawable://" + id.
	 */
	public static Uri getUriByResId(int resId) {
		return Uri.parse("drawable://" + resId);
	}
}
