package com.bridalin.community.util.selectimageview;

import java.util.ArrayList;

/**
 * The images chosen in ImagesSelectorActivity, by file path. The upload screens clear it before
 * they open the selector.
 */
public class ImageListContent {

	/** The chosen images' file paths, in the order they were chosen. */
	public static final ArrayList<String> SELECTED_IMAGES = new ArrayList<String>();

	public static void clear() {
		SELECTED_IMAGES.clear();
	}
}
