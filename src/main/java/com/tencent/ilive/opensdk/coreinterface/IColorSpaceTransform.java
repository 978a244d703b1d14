/*
 * Converts a frame's bytes from src into dst, optionally with a row stride or rotation; each call
 * returns an int.
 */
package com.tencent.ilive.opensdk.coreinterface;

public interface IColorSpaceTransform {
    int convertFrame(byte[] src, byte[] dst, int width, int height);

    int convertFrameWithStride(byte[] src, byte[] dst, int width, int height, int rowStride);

    int convertFrameWithRotation(byte[] src, byte[] dst, int width, int height, int rowStride, int rotation);

    long getLastTimestamp();
}
