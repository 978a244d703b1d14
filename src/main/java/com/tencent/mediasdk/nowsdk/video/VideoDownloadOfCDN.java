/*
 * Pulls a video stream over HTTP and feeds each received chunk to a StreamFrameExtractor, whose
 * callbacks are relayed to the frame listener; only frames whose type equals VIDEO_TAG get
 * through, and only while not stopped. Configure has to run before download, because download
 * reads the stored parameter's videoUrl. The received flag is cleared by each connection's prepare
 * and set by its first chunk, so onStreamReceive fires once per connection. complete reports an
 * interruption only when data arrived and stop was not called.
 */
package com.tencent.mediasdk.nowsdk.video;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.nowsdk.common.CDNVideoDownloaderParameter;
import com.tencent.mediasdk.nowsdk.common.FrameExtractorDelegate;
import com.tencent.mediasdk.nowsdk.common.HttpChannel;
import com.tencent.mediasdk.nowsdk.common.IMediaStreamStatus;
import com.tencent.mediasdk.nowsdk.common.INetSensor;
import com.tencent.mediasdk.nowsdk.common.IVideoDownloader;
import com.tencent.mediasdk.nowsdk.common.RequestParameter;
import com.tencent.mediasdk.nowsdk.common.StreamFrameExtractor;
import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;
import com.tencent.qt.framework.network.ContentHandler;

/**
 * Downloads the video stream of a CDN source over HTTP, like VoiceDownloadOfCDN does the voice:
 * the received bytes go through a StreamFrameExtractor, whose metadata and video frames go to the
 * frame listener. The first data of a connection is reported as stream received, the end of a
 * stream that was not stopped as an interruption.
 */
public class VideoDownloadOfCDN implements IVideoDownloader {
    private static final String TAG = "AVTrace|VideoDownloadOfCDN";
    /**
     * Frames of any other type from the extractor are dropped in onFrameExtracted.
     */
    private static final int VIDEO_TAG = 9;

    private final HttpChannel videoChannel = new HttpChannel();
    private final StreamFrameExtractor extractor = new StreamFrameExtractor();
    private CDNVideoDownloaderParameter parameter;
    private FrameExtractorDelegate frameListener;
    private IMediaStreamStatus statusListener;
    /**
     * Both flags are volatile because download and stop write them while the channel's handler
     * callbacks read them without a lock.
     */
    private volatile boolean received;
    private volatile boolean stopped;

    public VideoDownloadOfCDN() {
        extractor.setFrameExtratorDelegate(new FrameExtractorDelegate() {
            @Override
            public boolean onMetaExtracted(VideoMetaData data) {
                // With no frame listener the metadata is answered as not handled (false).
                return frameListener != null && frameListener.onMetaExtracted(data);
            }

            @Override
            public void onFrameExtracted(VideoFrame frame) {
                // Frames still in the pipe after stop are dropped.
                if (!stopped && frame.type == VIDEO_TAG && frameListener != null) {
                    frameListener.onFrameExtracted(frame);
                }
            }

            @Override
            public void onParseError(boolean fatal, int errorCode) {
                if (frameListener != null) {
                    frameListener.onParseError(fatal, errorCode);
                }
            }

            @Override
            public void onStat() {
            }

            @Override
            public void flush() {
                if (frameListener != null) {
                    frameListener.flush();
                }
            }
        });
    }

    private final ContentHandler contentHandler = new ContentHandler() {
        @Override
        public boolean prepare(long answer, long contentLength) {
            // Cleared for each new connection so that, after a reconnect, its first chunk reports
            // the stream as received again.
            received = false;
            // Restarts the extractor for this connection; its answer becomes the result of
            // prepare.
            return extractor.onPrepared(0);
        }

        @Override
        public boolean handle(byte[] content, int pos, int len) {
            if (!received) {
                received = true;
                if (statusListener != null) {
                    statusListener.onStreamReceive();
                }
            }
            extractor.onReceive(content, pos, len);
            // Returns true whatever the extractor makes of the bytes, so parse problems reach the
            // listener only through onParseError.
            return true;
        }

        @Override
        public void complete(int code, int info) {
            // The extractor is finished first. Then an interruption is reported only if data came
            // and stop was not called: a server closing mid-stream reports it, a stop() does not,
            // and a connection that ended before any data reports nothing.
            extractor.onCompleted(code);
            if (!stopped && received && statusListener != null) {
                statusListener.onStreamInterrupt();
            }
        }
    };

    @Override
    public boolean Configure(RequestParameter requestParameter) {
        if (!(requestParameter instanceof CDNVideoDownloaderParameter)) {
            return false;
        }
        CDNVideoDownloaderParameter param = (CDNVideoDownloaderParameter) requestParameter;
        // Stored before the url check, so even a failing Configure replaces the parameter that
        // download will use.
        parameter = param;
        if (param.videoUrl == null || param.videoUrl.isEmpty()) {
            Logger.e(TAG, "the video's url is empty");
            return false;
        }
        return true;
    }

    @Override
    public boolean canDownload() {
        return videoChannel.isCanDownload();
    }

    /** Pulls the address the last Configure was given; an empty one fails as a broken connection. */
    @Override
    public void download() {
        stopped = false;
        videoChannel.download(parameter.videoUrl, contentHandler);
    }

    @Override
    public void stop() {
        // Set before the channel stops, so frames and the completion that arrive during the stop
        // are not passed on.
        stopped = true;
        videoChannel.stop();
    }

    @Override
    public void setNetSenserListener(INetSensor listener) {
        videoChannel.setOnNetSenserListener(listener);
    }

    @Override
    public void setOnMediaStreamStatusListener(IMediaStreamStatus listener) {
        statusListener = listener;
    }

    @Override
    public void setOnVideoFrameListener(FrameExtractorDelegate listener) {
        frameListener = listener;
    }
}
