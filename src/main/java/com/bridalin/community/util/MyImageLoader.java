package com.bridalin.community.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bridalin.community.json.ServerSetting;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Volley based image loader for avatars and list pictures. An image is looked up by its cache key
 * in the memory cache, then in the file of that name under FileUtil.LOCAL_ARTICLE_IMAGE_PATH, and
 * is otherwise fetched over http; a fetched image is kept in both.
 */
public class MyImageLoader {

	private RequestQueue mRequestQueue;
	private BitmapLruCache mCache;
	/** The key last asked for each view, so a recycled row never shows an earlier row's image. */
	private Map<ImageView, String> mViewKeys = new WeakHashMap<ImageView, String>();

	public MyImageLoader(RequestQueue requestQueue, BitmapLruCache cache) {
		mRequestQueue = requestQueue;
		mCache = cache;
	}

	/**
	 * Receives the image of one get call. onResponse gets null first when the image has to be
	 * fetched, so that the default image can show meanwhile.
	 */
	public interface ImageListener extends Response.ErrorListener {
		void onResponse(Bitmap bitmap, boolean isImmediate);
	}

	/**
	 * A listener that shows the image in view, with corners rounded by roundPx (0: square corners).
	 * defaultImageResId shows while loading and errorImageResId on failure; 0 leaves the view as it
	 * is.
	 */
	public static ImageListener getImageListener(ImageView view, int defaultImageResId,
			int errorImageResId, int roundPx) {
		return getImageListener(view, defaultImageResId, errorImageResId, roundPx, false);
	}

	/**
	 * As above; with circle true the image is cut to a circle.
	 */
	public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
			final int errorImageResId, final int roundPx, final boolean circle) {
		return new ImageListener() {
			@Override
			public void onResponse(Bitmap bitmap, boolean isImmediate) {
				if (bitmap != null) {
					if (circle) {
						view.setImageBitmap(toRound(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f));
					} else if (roundPx > 0) {
						view.setImageBitmap(toRound(bitmap, roundPx));
					} else {
						view.setImageBitmap(bitmap);
					}
				} else if (defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}
		};
	}

	private static Bitmap toRound(Bitmap bitmap, float radius) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		boolean square = radius * 2 >= size;
		int width = square ? size : bitmap.getWidth();
		int height = square ? size : bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return output;
	}

	/**
	 * Loads url into the listener. maxWidth limits the decoded width (0: no limit); key names the
	 * image in the memory cache and its file under FileUtil.LOCAL_ARTICLE_IMAGE_PATH.
	 */
	public void get(String url, final ImageListener listener, final ImageView view, int maxWidth,
			final String key) {
		mViewKeys.put(view, key);
		Bitmap cached = mCache.getBitmap(key);
		if (cached != null) {
			listener.onResponse(cached, true);
			return;
		}
		final File file = new File(FileUtil.LOCAL_ARTICLE_IMAGE_PATH, key);
		if (file.exists()) {
			Bitmap stored = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (stored != null) {
				mCache.putBitmap(key, stored);
				listener.onResponse(stored, true);
				return;
			}
		}
		listener.onResponse(null, true);
		ImageRequest request = new ImageRequest(ServerSetting.url(url), new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				mCache.putBitmap(key, response);
				BitmapUtil.saveBitmap(response, file.getAbsolutePath());
				if (key.equals(mViewKeys.get(view))) {
					listener.onResponse(response, false);
				}
			}
		}, maxWidth, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (key.equals(mViewKeys.get(view))) {
					listener.onErrorResponse(error);
				}
			}
		});
		mRequestQueue.add(request);
	}
}
