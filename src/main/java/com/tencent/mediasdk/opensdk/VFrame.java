package com.tencent.mediasdk.opensdk;

import com.tencent.mediasdk.interfaces.IAVFrame;

/**
 * A camera picture on its way through the open SDK's beauty renders: pixel bytes in the given
 * format and size. frameType 1 frames pass the beauty wrapper untouched; skipProcess frames are
 * not processed or forwarded by the beauty render.
 */
public class VFrame implements IAVFrame {
    public byte[] data;
    public int width;
    public int height;
    public int format;
    public int frameType;
    public boolean skipProcess;
}
