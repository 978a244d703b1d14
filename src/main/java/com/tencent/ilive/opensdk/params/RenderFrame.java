/*
 * Plain holder of a frame's bytes, length, size and pixel format, which clear resets for reuse.
 */
package com.tencent.ilive.opensdk.params;

/**
 * One frame handed to a render.
 */
public class RenderFrame {
    public byte[] data;
    public int length;
    public int width;
    public int height;
    public int pixelFormat;

    public void clear() {
        data = null;
        length = 0;
        width = 0;
        height = 0;
        pixelFormat = 0;
    }
}
