package com.tencent.data;

import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;

/**
 * One image for the video recorder; format 2 and 4 are RGBA, the others NV21.
 */
public class ImageData implements ICoreFrame {
    public byte[] data;
    public int width;
    public int height;
    public int format;
}
