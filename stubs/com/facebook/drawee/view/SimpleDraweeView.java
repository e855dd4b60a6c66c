// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView, which is not available here.
// An ImageView whose setImageURI(Uri) hands the image on to Universal Image Loader, so it loads off
// the UI thread (UIL's schemes: http(s)://, file://, content://, assets://, drawable://).
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageURI(Uri uri) {
		ImageLoader.getInstance().displayImage(uri == null ? null : uri.toString(), this);
	}
}
