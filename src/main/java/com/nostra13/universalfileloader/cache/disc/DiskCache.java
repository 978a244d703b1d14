package com.nostra13.universalfileloader.cache.disc;

import com.nostra13.universalfileloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Disk cache of loaded files, by URI. */
public interface DiskCache {
	/** The cache's directory. */
	File getDirectory();

	/** The cached file of the URI, or null. */
	File get(String imageUri);

	/** Stores the stream under the URI; false when nothing was stored. */
	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	/** Stores a copy of the file under the URI. */
	boolean save(String imageUri, File file) throws IOException;

	/** Empties the cache. */
	void clear();
}
