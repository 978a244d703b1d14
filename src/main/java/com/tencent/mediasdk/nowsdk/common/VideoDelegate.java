package com.tencent.mediasdk.nowsdk.common;

import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;

/**
 * Takes the video metadata and frames a video receiver extracts.
 */
public interface VideoDelegate {
    void onMetaExtracted(VideoMetaData data);

    void onFrameExracted(VideoFrame frame);
}
