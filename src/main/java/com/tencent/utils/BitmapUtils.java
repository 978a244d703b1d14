package com.tencent.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Prepares a still picture as a video frame: turned and scaled to the frame size, then as I420.
 */
public class BitmapUtils {

    /**
     * Turns the bitmap by degree degrees and scales it to width x height.
     */
    public static Bitmap rotateAndScale(Bitmap source, int width, int height, float degree) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return Bitmap.createScaledBitmap(turned, width, height, true);
    }

    /**
     * I420 (Y plane, U plane, V plane; BT.601) of a width x height bitmap.
     */
    public static byte[] bitmapToI420(int width, int height, Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int frameSize = width * height;
        int quarter = frameSize / 4;
        byte[] yuv = new byte[frameSize + quarter * 2];
        int halfWidth = width / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0 && x / 2 < halfWidth && y / 2 < height / 2) {
                    int i = (y / 2) * halfWidth + x / 2;
                    yuv[frameSize + i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[frameSize + quarter + i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
