package com.nostra13.universalfileloader.core;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loader of the file fork: Universal Image Loader's loader for files. Pausing and resuming its
 * running tasks is the image loader's.
 */
public class FileLoader extends ImageLoader {
	public static final String TAG = FileLoader.class.getSimpleName();
}
