package com.tencent.ilivesdk.opengl.data;

/**
 * A frame as the GL renders take it: format (the render type), pixels, size, and whether it is
 * drawn mirrored.
 */
public class ImageData {
    public int format;
    public byte[] data;
    public int width;
    public int height;
    public boolean rotated;

    public ImageData(int format, byte[] data, int width, int height, boolean rotated) {
        this.format = format;
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotated = rotated;
    }
}
