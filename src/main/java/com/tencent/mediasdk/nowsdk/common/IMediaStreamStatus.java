package com.tencent.mediasdk.nowsdk.common;

/**
 * State of a CDN stream as a downloader sees it.
 */
public interface IMediaStreamStatus {
    void onNothingReceive(String message);

    void onStreamReceive();

    void onStreamInterrupt();
}
