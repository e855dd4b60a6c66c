package com.bridalin.community.util.selectimageview.utilities;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows images in SimpleDraweeViews.
 */
public class DraweeUtils {

	/**
	 * Shows the image at uri (a file, or a resource from FileUtils.getUriByResId) as the view's
	 * thumbnail.
	 */
	public static void showThumb(Uri uri, SimpleDraweeView draweeView) {
		draweeView.setImageURI(uri);
	}
}
