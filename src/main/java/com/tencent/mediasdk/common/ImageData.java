package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IAVFrame;

/**
 * A video picture passed between the Now SDK's receiver, render and sender: pixel bytes in the
 * given format, with their size.
 */
public class ImageData implements IAVFrame {
    public byte[] buffer;
    public int format;
    public int width;
    public int height;
}
