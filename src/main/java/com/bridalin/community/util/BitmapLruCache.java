package com.bridalin.community.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The memory cache of MyImageLoader: bitmaps by cache key, limited to an eighth of the heap.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

	private static BitmapLruCache mInstance;

	private BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * The first call builds the shared cache.
	 */
	public static BitmapLruCache getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
		}
		return mInstance;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public Bitmap getBitmap(String key) {
		return get(key);
	}

	public void putBitmap(String key, Bitmap bitmap) {
		put(key, bitmap);
	}
}
