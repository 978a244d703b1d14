/*
 * Implements IColorSpaceTransform without converting anything. dst is left as passed, and each
 * conversion and getLastTimestamp return 0.
 */
package com.tencent.ilive.opensdk.bridgeinterface;

import com.tencent.ilive.opensdk.coreinterface.IColorSpaceTransform;

public class RtcColorSpaceTransform implements IColorSpaceTransform {
    @Override
    public int convertFrame(byte[] src, byte[] dst, int width, int height) {
        return 0;
    }

    @Override
    public int convertFrameWithStride(byte[] src, byte[] dst, int width, int height, int rowStride) {
        return 0;
    }

    @Override
    public int convertFrameWithRotation(byte[] src, byte[] dst, int width, int height, int rowStride, int rotation) {
        return 0;
    }

    @Override
    public long getLastTimestamp() {
        return 0;
    }
}
