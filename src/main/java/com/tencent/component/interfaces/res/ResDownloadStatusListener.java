package com.tencent.component.interfaces.res;

/** Follows the download of the dynamic resources: progress in percent, then the result and where they were unpacked. */
public interface ResDownloadStatusListener {
    void onProgress(int progress);

    void onStatusChanged(int result, String unzipDir);
}
