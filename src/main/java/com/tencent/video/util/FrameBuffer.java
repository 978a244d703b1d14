package com.tencent.video.util;

/**
 * One encoded or read video frame: a buffer of the size given, the length of its content, its
 * codec flags, whether it is a key frame (1) and its time in microseconds.
 */
public class FrameBuffer {
    public byte[] data;
    public int contentLength;
    public int flags;
    public int keyFrame;
    public long pts;

    public FrameBuffer(int size) {
        data = new byte[size];
    }
}
