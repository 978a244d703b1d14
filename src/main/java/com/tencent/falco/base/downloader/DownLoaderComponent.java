/*
 * download records the listener under its url and hands the url to the client. The client's
 * callbacks look up that listener: progress is forwarded while it is registered, and the three end
 * states (client 3, 4 and 5) remove it and report the result. The map is concurrent, so download
 * and the client's callbacks can use it from different threads.
 */
package com.tencent.falco.base.downloader;

import android.content.Context;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.txdownloader.client.DownLoaderClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's file downloader: each url is fetched to the file path given, through the downloader
 * client. Besides onSuccess and onFailed, the end of a download reaches the listener's fourth
 * callback as a task state: 0 done, 1 failed, 5 deleted.
 */
public class DownLoaderComponent implements DownLoaderInterface {
    public static final int TASK_SUCCEED = 0;
    public static final int TASK_FAILED = 1;
    public static final int TASK_DELETED = 5;

    private static final int CLIENT_DONE = 3;
    private static final int CLIENT_FAILED = 4;
    private static final int CLIENT_CANCELLED = 5;

    public DownLoaderComponentAdapter adapter;
    public DownLoaderClient client = new DownLoaderClient();
    public Map<String, IDownLoaderListener> listeners = new ConcurrentHashMap<>();

    public DownLoaderComponent() {
        client.setListener(new com.tencent.txdownloader.core.IDownLoaderListener() {
            @Override
            public void onProgress(String url, long length, int percent, int extra) {
                IDownLoaderListener listener = listeners.get(url);
                if (listener != null) {
                    listener.onProgress(url, length, percent, extra);
                }
            }

            @Override
            public void onStateChanged(int state, String url, String filePath, int err) {
                // Other client states leave the listener registered and report nothing.
                if (state != CLIENT_DONE && state != CLIENT_FAILED && state != CLIENT_CANCELLED) {
                    return;
                }
                // Removing the listener gives each download at most one end report; a repeated end
                // state for the url finds nothing.
                IDownLoaderListener listener = listeners.remove(url);
                if (listener == null) {
                    return;
                }
                if (state == CLIENT_DONE) {
                    listener.onSuccess(url, filePath);
                    // Success calls onSuccess and then the fourth callback with state 0 and error
                    // 0.
                    listener.onRetry(TASK_SUCCEED, url, filePath, 0);
                } else if (state == CLIENT_FAILED) {
                    if (adapter != null && adapter.getLog() != null) {
                        adapter.getLog().e("DownLoaderComponent", "download " + url + " failed " + err);
                    }
                    listener.onFailed(err, url, filePath);
                    // A failure is logged when the adapter has a log, then reaches onFailed and
                    // then the fourth callback with state 1 and the client's error.
                    listener.onRetry(TASK_FAILED, url, filePath, err);
                } else {
                    // Cancellation reaches only the fourth callback, with state 5.
                    listener.onRetry(TASK_DELETED, url, filePath, err);
                }
            }
        });
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setComponentAdapter(DownLoaderComponentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * fileDirPath is the path of the file to write, in a folder that exists.
     */
    @Override
    public void download(String url, String fileDirPath, int priority, int type, IDownLoaderListener listener) {
        // A second download of the same url before the first one ends replaces the first listener,
        // so only the newer listener gets progress and the end report.
        listeners.put(url, listener);
        // priority is passed to the client, but type is not.
        client.download(url, fileDirPath, priority, 0);
    }
}
