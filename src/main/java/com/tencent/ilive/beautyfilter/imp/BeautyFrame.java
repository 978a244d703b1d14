package com.tencent.ilive.beautyfilter.imp;

/**
 * One camera frame going through the beauty filter. dataType 1: a new camera frame to draw, 0: a
 * drawn frame whose YUV bytes are in data.
 */
public class BeautyFrame {
    public byte[] data;
    public int dataLength;
    public int dataType;
    public int width;
    public int height;
    public int outputWidth;
    public int outputHeight;
    public int format;
    /**
     * In quarter turns.
     */
    public int rotation;
    public boolean mirror;
    public long timestamp;
    public int textureId;
    public int textureType;
    public Object extra;

    public void reset() {
        data = null;
        dataLength = 0;
        dataType = 0;
        width = 0;
        height = 0;
        outputWidth = 0;
        outputHeight = 0;
        format = 0;
        rotation = 0;
        mirror = false;
        timestamp = 0;
        textureId = 0;
        textureType = 0;
        extra = null;
    }
}
