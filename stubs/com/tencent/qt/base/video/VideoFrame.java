// Stand-in for the video SDK's (libqt video) frame holder: one media frame cut from a stream,
// its kind (8 audio, 9 video, as FLV tags name them), its bytes, their length, its sequence
// number and time.
package com.tencent.qt.base.video;

public class VideoFrame {
    public int type;
    public byte[] content;
    public int contentLength;
    public long seq;
    public long pts;
}
