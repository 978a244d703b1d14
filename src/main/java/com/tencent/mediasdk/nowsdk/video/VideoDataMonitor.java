package com.tencent.mediasdk.nowsdk.video;

import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;

/**
 * Watches the video of the stream being played: counts its frames and bytes for the quality tips,
 * and when the picture size changes from the one first announced, gives the AV callback of the
 * playing receiver the new size. Setting the callback (a new stream) starts over.
 */
public class VideoDataMonitor {
    private static final VideoDataMonitor instance = new VideoDataMonitor();

    private IAVCoreEventCallback callback;
    private int width;
    private int height;
    private long frames;
    private long bytes;

    public static VideoDataMonitor getInstance() {
        return instance;
    }

    public synchronized void setAVEventCallback(IAVCoreEventCallback callback) {
        this.callback = callback;
        width = 0;
        height = 0;
        frames = 0;
        bytes = 0;
    }

    public synchronized void onVideoFrame(int length) {
        frames++;
        bytes += length;
    }

    public synchronized void onVideoSize(int newWidth, int newHeight) {
        if (newWidth == width && newHeight == height) {
            return;
        }
        boolean announced = width != 0;
        width = newWidth;
        height = newHeight;
        if (announced && callback != null) {
            IAVMediaInfo.IVideoInfo info = new IAVMediaInfo.IVideoInfo();
            info.width = newWidth;
            info.height = newHeight;
            callback.onVideoInfo(info);
        }
    }

    public synchronized String getTips() {
        return "video " + width + "x" + height + " frames:" + frames + " bytes:" + bytes;
    }
}
