package com.tencent.utils;

import com.tencent.ilive.opensdk.coreinterface.IColorSpaceTransform;

/**
 * Pixel format work for capture and recording: NV21 rotation and mirroring, NV21 to NV12, RGBA to
 * NV21 or YV12 (BT.601), and YV12 to NV12. Each method writes into dst and returns 0, or -1 when
 * a buffer is missing or too small.
 */
public class ColorSpaceUtils {
    public static ColorSpaceUtils instance = new ColorSpaceUtils();

    /**
     * The host's converter, kept for the AV SDK side; these methods do their own conversion.
     */
    public IColorSpaceTransform transform;

    public static ColorSpaceUtils getInstance() {
        return instance;
    }

    public void setTransform(IColorSpaceTransform transform) {
        this.transform = transform;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Rotates an NV21 frame clockwise by rotation degrees (0, 90, 180 or 270), after mirroring it
     * left to right when mirror is 1. A 90 or 270 turn swaps width and height in dst.
     */
    public int convertFrame(byte[] dst, byte[] src, int width, int height, int rotation, int mirror) {
        int frameSize = width * height;
        if (!fits(dst, src, frameSize * 3 / 2)) {
            return -1;
        }
        int turn = ((rotation % 360) + 360) % 360 / 90;
        boolean flip = mirror == 1;
        int dstWidth = (turn % 2 == 0) ? width : height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pos = target(x, y, width, height, turn, flip);
                dst[(pos >> 16) * dstWidth + (pos & 0xffff)] = src[y * width + x];
            }
        }
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        int dstHalfWidth = dstWidth / 2;
        for (int y = 0; y < halfHeight; y++) {
            for (int x = 0; x < halfWidth; x++) {
                int pos = target(x, y, halfWidth, halfHeight, turn, flip);
                int to = frameSize + ((pos >> 16) * dstHalfWidth + (pos & 0xffff)) * 2;
                int from = frameSize + (y * halfWidth + x) * 2;
                dst[to] = src[from];
                dst[to + 1] = src[from + 1];
            }
        }
        return 0;
    }

    /**
     * Where pixel (x, y) of a width x height plane lands: row in the high 16 bits, column in the
     * low ones.
     */
    private static int target(int x, int y, int width, int height, int turn, boolean flip) {
        if (flip) {
            x = width - 1 - x;
        }
        int dx;
        int dy;
        switch (turn) {
            case 1:
                dx = height - 1 - y;
                dy = x;
                break;
            case 2:
                dx = width - 1 - x;
                dy = height - 1 - y;
                break;
            case 3:
                dx = y;
                dy = width - 1 - x;
                break;
            default:
                dx = x;
                dy = y;
                break;
        }
        return (dy << 16) | dx;
    }

    /**
     * NV21 (Y, then VU pairs) to NV12 (Y, then UV pairs).
     */
    public int nv21ToNv12(byte[] dst, byte[] src, int width, int height) {
        int frameSize = width * height;
        if (!fits(dst, src, frameSize * 3 / 2)) {
            return -1;
        }
        System.arraycopy(src, 0, dst, 0, frameSize);
        for (int i = frameSize; i + 1 < frameSize * 3 / 2; i += 2) {
            dst[i] = src[i + 1];
            dst[i + 1] = src[i];
        }
        return 0;
    }

    /**
     * YV12 (Y, V plane, U plane) to NV12 (Y, then UV pairs).
     */
    public int convertToSemiPlanar(byte[] dst, byte[] src, int width, int height) {
        int frameSize = width * height;
        int quarter = frameSize / 4;
        if (!fits(dst, src, frameSize + quarter * 2)) {
            return -1;
        }
        System.arraycopy(src, 0, dst, 0, frameSize);
        for (int i = 0; i < quarter; i++) {
            dst[frameSize + i * 2] = src[frameSize + quarter + i];
            dst[frameSize + i * 2 + 1] = src[frameSize + i];
        }
        return 0;
    }

    /**
     * RGBA rows of rowStride bytes to NV21.
     */
    public int rgbaToNv21(byte[] dst, byte[] src, int rowStride, int width, int height) {
        return rgbaToYuv(dst, src, rowStride, width, height, false);
    }

    /**
     * RGBA rows of rowStride bytes to YV12, the layout convertToSemiPlanar reads.
     */
    public int convertRgbaToYuv(byte[] dst, byte[] src, int rowStride, int width, int height) {
        return rgbaToYuv(dst, src, rowStride, width, height, true);
    }

    private static int rgbaToYuv(byte[] dst, byte[] src, int rowStride, int width, int height, boolean planar) {
        int frameSize = width * height;
        int quarter = frameSize / 4;
        if (dst == null || src == null || dst.length < frameSize + quarter * 2
                || src.length < rowStride * (height - 1) + width * 4) {
            return -1;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * rowStride + x * 4;
                int r = src[p] & 0xff;
                int g = src[p + 1] & 0xff;
                int b = src[p + 2] & 0xff;
                dst[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    int c = (y / 2) * (width / 2) + x / 2;
                    if (planar) {
                        dst[frameSize + c] = (byte) v;
                        dst[frameSize + quarter + c] = (byte) u;
                    } else {
                        dst[frameSize + c * 2] = (byte) v;
                        dst[frameSize + c * 2 + 1] = (byte) u;
                    }
                }
            }
        }
        return 0;
    }

    private static boolean fits(byte[] dst, byte[] src, int length) {
        return dst != null && src != null && dst.length >= length && src.length >= length;
    }
}
