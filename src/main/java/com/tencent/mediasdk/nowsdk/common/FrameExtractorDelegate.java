package com.tencent.mediasdk.nowsdk.common;

import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;

/**
 * Gets what a StreamFrameExtractor cuts from a stream: its metadata, each frame, parse errors.
 */
public interface FrameExtractorDelegate {
    boolean onMetaExtracted(VideoMetaData data);

    void onFrameExtracted(VideoFrame frame);

    void onParseError(boolean fatal, int errorCode);

    void onStat();

    void flush();
}
