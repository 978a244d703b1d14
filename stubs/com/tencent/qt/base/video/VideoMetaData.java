// Stand-in for the video SDK's (libqt video) stream description: the picture size a stream
// announces in its metadata.
package com.tencent.qt.base.video;

public class VideoMetaData {
    public int width;
    public int height;
}
