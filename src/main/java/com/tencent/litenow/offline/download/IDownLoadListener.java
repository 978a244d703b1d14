/*
 * Progress and completion callbacks; completion reuses onError with code 0.
 */
package com.tencent.litenow.offline.download;

public interface IDownLoadListener {
    void onProgress(int progress);

    //下载结束时的回调，errorCode 为 0 表示成功，其余为错误码
    void onError(String url, int errorCode);
}
