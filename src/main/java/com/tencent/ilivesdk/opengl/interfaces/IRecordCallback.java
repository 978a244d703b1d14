package com.tencent.ilivesdk.opengl.interfaces;

import java.nio.Buffer;

/**
 * Receives each drawn frame read back from the offscreen framebuffer (RGBA pixels).
 */
public interface IRecordCallback {
    void onRecordFrame(Buffer buffer, int width, int height);
}
