// Stand-in for the video SDK's native AVC encoder helpers (libqt video, not available here): the
// RGBA to I420 conversion done in Java, and the time of the last converted frame.
package com.tencent.qt.base.video;

public class AVCEncoder {
    public static volatile long lastPts = 0L;

    /**
     * RGBA rows of stride bytes to I420 (Y plane, U plane, V plane, BT.601). Returns the I420 size,
     * or -1 when a buffer is too small.
     */
    public static int native_rgbatoi420(byte[] src, byte[] dst, int width, int height, int stride) {
        int frameSize = width * height;
        int quarter = (width / 2) * (height / 2);
        if (src == null || dst == null || width <= 0 || height <= 0 || dst.length < frameSize + quarter * 2
                || src.length < stride * (height - 1) + width * 4) {
            return -1;
        }
        int uIndex = frameSize;
        int vIndex = frameSize + quarter;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * stride + x * 4;
                int r = src[p] & 0xff;
                int g = src[p + 1] & 0xff;
                int b = src[p + 2] & 0xff;
                dst[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0 && x / 2 < width / 2 && y / 2 < height / 2) {
                    dst[uIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    dst[vIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        lastPts = System.currentTimeMillis();
        return frameSize + quarter * 2;
    }

    public static long native_getpts() {
        return lastPts;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
