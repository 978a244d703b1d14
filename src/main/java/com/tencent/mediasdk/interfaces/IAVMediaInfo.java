/*
 * Marker interface for media info. Its nested IVideoInfo carries a video's size, frame rate,
 * rotation and identifier, all zero or empty by default.
 */
package com.tencent.mediasdk.interfaces;

public interface IAVMediaInfo {

    // 视频信息
    class IVideoInfo implements IAVMediaInfo {

        public int width = 0;
        public int height = 0;
        public int frameRate = 0;
        public int rotate = 0;
        public String identifier = "";

    }

}
