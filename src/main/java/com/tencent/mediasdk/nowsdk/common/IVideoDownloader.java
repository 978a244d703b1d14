package com.tencent.mediasdk.nowsdk.common;

/**
 * Downloads a room's video stream from the CDN and hands its frames to a FrameExtractorDelegate.
 */
public interface IVideoDownloader {
    boolean Configure(RequestParameter parameter);

    boolean canDownload();

    void download();

    void stop();

    void setNetSenserListener(INetSensor listener);

    void setOnMediaStreamStatusListener(IMediaStreamStatus listener);

    void setOnVideoFrameListener(FrameExtractorDelegate listener);
}
