package com.tencent.offline.download;

/** Follows one download: progress in percent, then the end with 0 for success or the error code. */
public interface IDownLoadListener {
    void onProgress(int progress);

    void onCompleted(String url, int errorCode);
}
