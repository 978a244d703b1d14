/*
 * Contract for downloading a URL to a local path, reporting progress and result through a
 * listener.
 */
package com.tencent.litenow.offline.download;

import android.content.Context;

import java.util.Map;

public interface IOfflineDownLoader {
    void download(Context context, String url, String tag, String path, IDownLoadListener listener, Map<String, String> header);
}
