/*
 * Progress, success with file path, failure and retry callbacks, each carrying the url;
 * downloadSize is long while totalSize is int.
 */
package com.tencent.falco.base.libapi.downloader;

public interface IDownLoaderListener {
    void onProgress(String url, long downloadSize, int totalSize, int progress);

    void onSuccess(String url, String filePath);

    void onFailed(int errorCode, String errorMsg, String url);

    void onRetry(int errorCode, String errorMsg, String url, int retryCount);
}
