// Stand-in for the downloader SDK's listener (com.tencent.txdownloader.core.IDownLoaderListener).
package com.tencent.txdownloader.core;

public interface IDownLoaderListener {
    /** length the bytes so far, per the percent done. */
    void onProgress(String key, long length, int per, int extra);

    /** state: 1 running, 2 paused, 3 done, 4 failed, 5 cancelled; err 0 when no error. */
    void onStateChanged(int state, String key, String filePath, int err);
}
