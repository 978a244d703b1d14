/*
 * Adapts a DiskLruCache to the image loader's DiskCache contract. Each image is stored as the
 * single value of an entry, keyed by the name that the FileNameGenerator builds from its URI.
 * Reads return the entry's file. Writes stream into an editor that is committed only after a
 * complete copy. Clearing deletes the store and reopens it with the same directory and limits.
 */
package com.tencent.now.framework.diskcache;

import android.graphics.Bitmap;

import com.nostra13.universalfileloader.cache.disc.DiskCache;
import com.nostra13.universalfileloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalfileloader.utils.IoUtils;
import com.nostra13.universalfileloader.utils.L;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LruDiskCache implements DiskCache {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    protected          DiskLruCache          diskLruCache;
    protected          FileNameGenerator     fileNameGenerator;
    protected int bufferSize;
    private   File  reserveCacheDir;

    /**
     * Opens with version 1 and one value per entry. On failure it tries the reserve directory
     * once, passing null so the fallback cannot chain, and rethrows the first error if no cache is
     * held.
     */
    private void initCache(File cacheDir, File reserveCacheDir, long cacheMaxSize, int maxFileCount)
            throws IOException {
        try {
            diskLruCache = DiskLruCache.open(cacheDir, 1, 1, cacheMaxSize, maxFileCount);
        } catch (IOException e) {
            L.logError(e);
            if (reserveCacheDir != null) {
                initCache(reserveCacheDir, null, cacheMaxSize, maxFileCount);
            }
            if (diskLruCache == null) {
                throw e;   //Rethrow if cache still is unavailable
            }
        }
    }

    @Override
    public File getDirectory() {
        return diskLruCache.getDirectory();
    }

    @Override
    public File get(String imageUri) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            // The snapshot is closed in finally, so callers get a File path rather than an open
            // stream; read errors are treated like a miss.
            snapshot = diskLruCache.get(getKey(imageUri));
            return snapshot == null ? null : snapshot.getFile(0);
        } catch (IOException e) {
            L.logError(e);
            return null;
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener)
            throws IOException {
        DiskLruCache.Editor editor = diskLruCache.edit(getKey(imageUri));
        // With no editor available nothing is written, but the input stream is still closed.
        if (editor == null) {
            imageStream.close();
            return false;
        }

        OutputStream os;
        try {
            os = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
        } catch (Throwable e) {
            imageStream.close();
            editor.abort();
            throw e;
        }
        boolean       copied;
        // Every path closes both streams and either commits or aborts the editor; a copy returning
        // false is aborted, not kept partially.
        try {
            copied = IoUtils.copyStream(imageStream, os, listener, bufferSize);
        } catch (Throwable e) {
            imageStream.close();
            IoUtils.closeSilently(os);
            editor.abort();
            throw e;
        }
        imageStream.close();
        IoUtils.closeSilently(os);
        if (copied) {
            editor.commit();
        } else {
            editor.abort();
        }
        return copied;
    }

    @Override
    public boolean save(String imageUri, File file) throws IOException {
        // The stream opened here is closed by the three-argument save on every path.
        return save(imageUri, new FileInputStream(file), null);
    }

    @Override
    public void clear() {
        try {
            diskLruCache.delete();
        } catch (IOException e) {
            L.logError(e);
        }
        try {
            // The limits come from the deleted instance, so the cleared cache keeps its location
            // and bounds.
            initCache(diskLruCache.getDirectory(), reserveCacheDir, diskLruCache.getMaxSize(),
                    diskLruCache.getMaxFileCount());
        } catch (IOException e) {
            L.logError(e);
        }
    }

    private String getKey(String imageUri) {
        return fileNameGenerator.generate(imageUri);
    }

}
