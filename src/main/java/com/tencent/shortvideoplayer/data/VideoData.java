package com.tencent.shortvideoplayer.data;

/**
 * One short video to play: its address, id and the anchor who posted it.
 */
public class VideoData {
    public String videoUrl;
    public String videoId;
    public long anchorId;
}
