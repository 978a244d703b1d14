/*
 * Converts a 2x2 RGBA frame to I420 and checks the output size and the limited-range levels. White
 * gives luma 235 and black gives 16, and both have neutral chroma of 128.
 */
package com.tencent.ilive.beautyfilter.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RetrieveDataManagerTest {

    @Test
    public void whiteAndBlackGiveTheLimitedRangeLevels() {
        byte[] rgba = new byte[2 * 2 * 4];
        for (int i = 0; i < 4; i++) {
            rgba[i * 4] = (byte) 255;
            rgba[i * 4 + 1] = (byte) 255;
            rgba[i * 4 + 2] = (byte) 255;
            rgba[i * 4 + 3] = (byte) 255;
        }
        byte[] yuv = RetrieveDataManager.rgbaToI420(rgba, 2, 2);
        // There are 4 luma bytes, plus one U byte and one V byte for the single 2x2 chroma block,
        // which makes 6.
        assertEquals(6, yuv.length);
        assertEquals(235, yuv[0] & 0xFF);
        assertEquals(128, yuv[4] & 0xFF);
        assertEquals(128, yuv[5] & 0xFF);

        byte[] black = RetrieveDataManager.rgbaToI420(new byte[16], 2, 2);
        assertEquals(16, black[0] & 0xFF);
    }
}
