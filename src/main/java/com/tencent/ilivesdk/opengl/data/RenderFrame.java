package com.tencent.ilivesdk.opengl.data;

import java.nio.ByteBuffer;

/**
 * One video frame handed to a sub view: its bytes (in data or buffer), size, pixel format and
 * rotation.
 */
public class RenderFrame {
    public byte[] data;
    public ByteBuffer buffer;
    public int length;
    public int width;
    public int height;
    public int pixelFormat;
    public int rotation;
    public boolean rotated;

    public void reset() {
        data = null;
        buffer = null;
        length = 0;
        width = 0;
        height = 0;
        pixelFormat = 0;
        rotation = 0;
        rotated = false;
    }
}
