package com.nostra13.universalfileloader.cache.disc;

import com.nostra13.universalfileloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Disk cache of loaded files, by URI. */
public interface DiskCache {
	/** The cache's directory. */
	File a();

	/** The cached file of the URI, or null. */
	File a(String imageUri);

	/** Stores the stream under the URI; false when nothing was stored. */
	boolean a(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	/** Stores a copy of the file under the URI. */
	boolean a(String imageUri, File file) throws IOException;

	/** Empties the cache. */
	void b();
}
