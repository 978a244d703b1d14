/*
 * Pins the pixel layout of ColorSpaceUtils on a 2x2 frame whose bytes are small distinct numbers,
 * so each output position shows where it came from. NV21 to NV12 swaps the chroma pair.
 * convertFrame turns or mirrors luma and leaves chroma as it was in these cases. RGBA white and
 * black give luma 235 and 16 with chroma 128. A destination smaller than the frame returns -1.
 */
package com.tencent.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorSpaceUtilsTest {

    // A 2x2 NV21 frame: four luma bytes, then one V,U pair.
    private static final byte[] NV21 = {1, 2, 3, 4, 50, 60};

    @Test
    public void nv21ToNv12SwapsTheChromaPair() {
        byte[] dst = new byte[6];

        assertEquals(0, ColorSpaceUtils.getInstance().nv21ToNv12(dst, NV21, 2, 2));

        assertArrayEquals(new byte[]{1, 2, 3, 4, 60, 50}, dst);
    }

    @Test
    public void convertFrameTurnsLumaClockwiseAndMirrors() {
        byte[] turned = new byte[6];
        byte[] mirrored = new byte[6];

        ColorSpaceUtils.getInstance().convertFrame(turned, NV21, 2, 2, 90, 0);
        ColorSpaceUtils.getInstance().convertFrame(mirrored, NV21, 2, 2, 0, 1);

        // 1 2      3 1          2 1
        // 3 4  ->  4 2   and    4 3
        assertArrayEquals(new byte[]{3, 1, 4, 2, 50, 60}, turned);
        assertArrayEquals(new byte[]{2, 1, 4, 3, 50, 60}, mirrored);
    }

    @Test
    public void rgbaWhiteAndBlackGiveStudioRangeLuma() {
        // Pixels alternate white and black as RGBA bytes, where -1 is 0xff; reads below mask with
        // 0xff to compare unsigned values.
        byte[] rgba = {-1, -1, -1, -1, 0, 0, 0, -1, -1, -1, -1, -1, 0, 0, 0, -1};
        byte[] nv21 = new byte[6];

        ColorSpaceUtils.getInstance().rgbaToNv21(nv21, rgba, 8, 2, 2);

        assertEquals(235, nv21[0] & 0xff);
        assertEquals(16, nv21[1] & 0xff);
        assertEquals(128, nv21[4] & 0xff);
        assertEquals(128, nv21[5] & 0xff);
    }

    @Test
    public void tooSmallBufferIsRefused() {
        assertEquals(-1, ColorSpaceUtils.getInstance().nv21ToNv12(new byte[3], NV21, 2, 2));
    }
}
