/*
 * Reads a texture back by attaching it to one reused framebuffer and copying its pixels into a
 * byte array. retrieveData can then convert the RGBA bytes to I420, and readRgba and rgbaToI420
 * also work alone.
 */
package com.tencent.ilive.beautyfilter.utils;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a drawn texture back from the GPU, as RGBA bytes or converted to YUV (I420). Must run on
 * the GL thread that drew the texture.
 */
public class RetrieveDataManager {
    private static final RetrieveDataManager instance = new RetrieveDataManager();

    /**
     * This stays 0 until the first read generates the framebuffer, which later reads on the same
     * GL context reuse.
     */
    public int frameBuffer;

    public enum DATA_TYPE {
        RGBA(0),
        YUV(1);

        public final int value;

        DATA_TYPE(int value) {
            this.value = value;
        }
    }

    public static RetrieveDataManager getInstance() {
        return instance;
    }

    public byte[] retrieveData(int dataType, int textureId, int width, int height) {
        byte[] rgba = readRgba(textureId, width, height);
        // Only dataType 1 (YUV) converts; any other value returns the RGBA bytes.
        return dataType == DATA_TYPE.YUV.value ? rgbaToI420(rgba, width, height) : rgba;
    }

    public final byte[] readRgba(int textureId, int width, int height) {
        if (frameBuffer == 0) {
            int[] buffers = new int[1];
            GLES20.glGenFramebuffers(1, buffers, 0);
            frameBuffer = buffers[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // Four bytes per pixel: 720 by 1280 gives 3,686,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Binding 0 restores the default framebuffer so that later drawing does not land in this
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        byte[] rgba = new byte[width * height * 4];
        pixels.position(0);
        pixels.get(rgba);
        return rgba;
    }

    /**
     * BT.601 limited range: the Y plane, then U and V each at half width and height.
     */
    public static byte[] rgbaToI420(byte[] rgba, int width, int height) {
        int frameSize = width * height;
        // Odd sizes round up: a 3 by 3 image has a 9-byte Y plane and two 2 by 2 chroma planes of
        // 4 bytes each, 17 bytes in all.
        int chromaWidth = (width + 1) / 2;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        byte[] yuv = new byte[frameSize + chromaSize * 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 4;
                int r = rgba[i] & 0xFF;
                int g = rgba[i + 1] & 0xFF;
                int b = rgba[i + 2] & 0xFF;
                // Weights over 256 keep Y in 16..235: white gives (220*255+128)>>8 = 219, plus 16
                // is 235, and black gives 16.
                yuv[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Each chroma sample takes the top-left pixel of its 2 by 2 block rather than
                // averaging the four.
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int c = (y / 2) * chromaWidth + x / 2;
                    yuv[frameSize + c] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[frameSize + chromaSize + c] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }
}
