package com.bridalin.community.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

	/**
	 * Directory of the app's local images: picked and cropped avatars, and the avatar copies that
	 * MyImageLoader keeps under their cache key. It is created when the class loads.
	 */
	public static final String LOCAL_ARTICLE_IMAGE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "community" + File.separator + "image";

	static {
		new File(LOCAL_ARTICLE_IMAGE_PATH).mkdirs();
	}
}
