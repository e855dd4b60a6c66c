package com.bridalin.community.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Images given by their http URLs. It is Serializable, so a screen can hand it on in a Bundle
 * under the key "rsc".
 */
public class HttpImageResource extends BaseImageResource<String> {

	private static final long serialVersionUID = 5308613244925519093L;

	/**
	 * The URLs are copied into an ArrayList, so the resource stays serializable.
	 */
	public HttpImageResource(List<String> urls) {
		mResources = new ArrayList<String>(urls);
	}

	@Override
	public void displayImage(Context context, ImageView imageView, int index) {
		ImageLoader.getInstance().displayImage(get(index), imageView);
	}
}
