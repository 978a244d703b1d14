/*
 * Streams one url to a file on a background thread, reports percent progress, and ends with a
 * single result code through the listener. download clears any old cancel flag for the url and
 * posts fetch. cancel sets a flag in the shared map, which fetch checks between chunks. Both
 * callbacks run on the background thread, not on the caller's.
 */
package com.tencent.offline.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads a file to a path on a background thread, with progress. The end is told once: 0 on
 * success, the HTTP status when the server refused, -1 when the transfer failed, -2 when cancelled.
 */
public class OfflineDownLoader {
    static final String TAG = "OfflineDownLoader";
    static final int TIMEOUT = 15000;

    /**
     * Keyed by url and shared between the caller's thread and the download thread; the transfer
     * that finds the flag removes it, so one cancel stops one transfer.
     */
    final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();

    @SuppressWarnings("deprecation")
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as not on Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void cancel(String url) {
        cancelled.put(url, true);
    }

    public void download(Context context, final String url, final String path, final IDownLoadListener listener) {
        // Drops a cancel left over from an earlier download of the same url, so it cannot stop
        // this one.
        cancelled.remove(url);
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(url, fetch(url, path, listener));
            }
        });
    }

    int fetch(String url, String path, IDownLoadListener listener) {
        File file = new File(path);
        HttpURLConnection conn = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // A non-200 answer, such as 404, becomes the result code and no file is written.
                return status;
            }
            // getContentLength gives -1 when the server sends no length, and then no progress is
            // reported below.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // Checked only after a chunk has arrived; the partial file is deleted and -2
                    // is returned instead of 0.
                    if (cancelled.remove(url) != null) {
                        file.delete();
                        return -2;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Long math keeps done*100 from overflowing. For example, 8192 of 20000
                        // bytes gives 40, and a percent already reported is not sent again.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            LogUtil.error(TAG, "download " + url + " failed: " + e);
            // Removes a partly written file, so no truncated file is left at path.
            file.delete();
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
