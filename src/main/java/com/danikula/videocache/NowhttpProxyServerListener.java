package com.danikula.videocache;

import java.io.File;

/**
 * What the video cache proxy reports, on the main thread: a video cached whole, the progress of
 * one being served, and a failure.
 */
public interface NowhttpProxyServerListener {

    void onCacheCompleted(String url, File cacheFile);

    void onCacheAvailable(String url, double percentsAvailable, long totalLength);

    void onError(Exception ex);
}
