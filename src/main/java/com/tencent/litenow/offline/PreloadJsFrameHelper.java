/*
 * Caches the text of each URL's now_config.json from its html directory. getConfig reads the file
 * from disk only when there is no cache entry or the entry is dirty. invalidate marks an entry
 * dirty so the next getConfig reads it again, and ClearCacheTask calls invalidate when it deletes
 * the files. A missing file also invalidates the entry and returns null.
 */
package com.tencent.litenow.offline;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.litenow.offline.utils.OfflineUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PreloadJsFrameHelper {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public static final Logger logger = LoggerFactory.getLogger("PreloadJsFrameHelper");
    /**
     * An eager singleton, so every caller works with the same configs map.
     */
    public static PreloadJsFrameHelper instance = new PreloadJsFrameHelper();
    /**
     * Keyed by URL. Entries are never removed, only marked dirty.
     */
    public final HashMap<String, JSConfigInfo> configs = new HashMap<>();

    public static PreloadJsFrameHelper getInstance() {
        return instance;
    }

    public String getConfig(String jsUrl, Context context) {
        String configPath = getConfigPath(jsUrl, context);
        // When the file is gone, the entry is kept but marked dirty and the result is null, so a
        // restored file is read again.
        if (configPath == null || !new File(configPath).exists()) {
            this.invalidate(jsUrl);
            return null;
        }
        if (configs.containsKey(jsUrl)) {
            JSConfigInfo info = configs.get(jsUrl);
            // A clean entry returns the cached text without touching the disk.
            if (!info.dirty) { return info.content; }
            String content = readString(configPath);
            // A failed read leaves the entry dirty with null content, so the next call tries
            // again.
            info.dirty = content == null;
            info.content = content;
            return content;
        } else {
            JSConfigInfo empty = new JSConfigInfo();
            // The entry is added before the read, so even a failed first read leaves a dirty entry
            // behind.
            configs.put(jsUrl, empty);
            String content = readString(configPath);
            empty.dirty = content == null;
            empty.content = content;
            return content;
        }
    }

    /**
     * Returns the html directory plus "/now_config.json", or null when no file exists there.
     */
    public static String getConfigPath(String url, Context context) {
        String config = OfflineUtils.getHtmlDir(url, context);
        config += "/" + "now_config.json";

        if (!new File(config).exists()) {
            return null;
        }
        return config;
    }

    /**
     * Reads the whole file in 1024-byte chunks and decodes it with the platform default charset.
     * Any exception is logged and gives null.
     */
    public static String readString(String path) {
        FileInputStream in = null;
        ByteArrayOutputStream os = null;
        try {
            in = new FileInputStream(path);
            os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readLength;
            while (true) {
                readLength = in.read(buffer);
                if (readLength == -1) { break; }
                os.write(buffer, 0, readLength);
            }
            os.close();
            in.close();
            return os.toString();
        } catch (Exception e) {
            logger.error("readString exception", e);
        } finally {
            closeQuietly(os);
            closeQuietly(in);
        }
        return null;
    }

    /**
     * A null argument is ignored, and a failing close is logged and swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                logger.error("", e);
            }
        }
    }

    public void invalidate(String url) {
        // An empty URL, or one with no cache entry, is ignored, because getConfig creates and
        // reads a new entry anyway.
        if (TextUtils.isEmpty(url)) { return; }
        synchronized (configs) {
            if (!configs.containsKey(url)) { return; }
            JSConfigInfo info = configs.get(url);
            info.dirty = true;
        }
    }

    static class JSConfigInfo {
        public String content;
        /**
         * New entries start dirty, so the first getConfig always reads the file.
         */
        public boolean dirty = true;

        public JSConfigInfo() {}
    }

    public interface ReadJsListener {

    }
}
