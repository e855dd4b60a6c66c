/*
 * Provides two static bitmap helpers: a centre-crop thumbnail maker and a PNG file writer.
 */
package com.bridalin.community.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtil {

	/**
	 * Scales and centre-crops the source to a thumbnail of exactly width x height.
	 */
	public static Bitmap extractMiniThumb(Bitmap source, int width, int height) {
		if (source == null) {
			return null;
		}
		float scale;
		// Picks the scale that makes the source cover the target on both sides; e.g. a 400x200
		// source for a 100x100 thumbnail is wider, so scale = 100/200 = 0.5.
		if (source.getWidth() / (float) source.getHeight() < width / (float) height) {
			scale = width / (float) source.getWidth();
		} else {
			scale = height / (float) source.getHeight();
		}
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// The source region that maps onto the target after scaling: 100/0.5 = 200 wide, centred
		// at x = 100, so 200x200 becomes 100x100.
		int srcWidth = Math.min(source.getWidth(), Math.round(width / scale));
		int srcHeight = Math.min(source.getHeight(), Math.round(height / scale));
		int x = (source.getWidth() - srcWidth) / 2;
		int y = (source.getHeight() - srcHeight) / 2;
		Bitmap cropped = Bitmap.createBitmap(source, x, y, srcWidth, srcHeight, matrix, true);
		// The final resize absorbs rounding, so the result is exactly width x height.
		return Bitmap.createScaledBitmap(cropped, width, height, true);
	}

	/**
	 * Writes the bitmap as PNG to path, creating the parent directory when needed.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		// path must include a directory part, because getParentFile gives null otherwise.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
