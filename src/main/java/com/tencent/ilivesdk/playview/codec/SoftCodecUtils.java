package com.tencent.ilivesdk.playview.codec;

import com.tencent.utils.ColorSpaceUtils;

/**
 * Software frame conversions for the media SDK's color space transform, on NV21 camera frames.
 * Both return 0 on success and -1 when a buffer is missing or too small.
 */
public class SoftCodecUtils {

    /**
     * Rotates an NV21 frame clockwise by rotation degrees into output. format names the input
     * layout, NV21 being the only one the camera gives.
     */
    public static int convertFrameWithRotation(byte[] input, byte[] output, int width, int height, int format, int rotation) {
        return ColorSpaceUtils.getInstance().convertFrame(output, input, width, height, rotation, 0);
    }

    /**
     * NV21 to NV12, the layout the hardware encoders take.
     */
    public static int convertFrame(byte[] input, byte[] output, int width, int height) {
        return ColorSpaceUtils.getInstance().nv21ToNv12(output, input, width, height);
    }
}
