package com.tencent.mediasdk.nowsdk.common;

/**
 * What a video downloader pulls from the CDN: the stream address of a room's anchor.
 */
public class CDNVideoDownloaderParameter extends RequestParameter {
    public final String videoUrl;
    public final long roomId;
    public final long anchoruin;

    public CDNVideoDownloaderParameter(String videoUrl, long roomId, long anchoruin) {
        this.videoUrl = videoUrl;
        this.roomId = roomId;
        this.anchoruin = anchoruin;
    }
}
