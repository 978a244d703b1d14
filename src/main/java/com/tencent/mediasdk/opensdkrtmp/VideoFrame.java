package com.tencent.mediasdk.opensdkrtmp;

import com.tencent.mediasdk.interfaces.IAVFrame;

import java.nio.ByteBuffer;

/**
 * A decoded RTMP video picture handed to a render.
 */
public class VideoFrame implements IAVFrame {
    public ByteBuffer data;
    public int width;
    public int height;
}
