/*
 * Blurs a 20 by 4 bitmap, black in the left ten columns and white in the right ten, with radius 2.
 * Checks that the source is untouched, that pixels far from the edge keep their colour, and that
 * pixels at the edge turn grey with full alpha.
 */
package com.tencent.now.app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurUtilTest {

    @Test
    public void edgeBetweenBlackAndWhiteTurnsGreyAndFarPixelsStay() {
        Bitmap source = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                source.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = BlurUtil.blur(source, 2);

        // The source is left as it was.
        assertEquals(Color.BLACK, source.getPixel(9, 0));
        // Far from the edge nothing changes; at the edge the mean of 5 pixels (2 white, 3 black).
        assertEquals(Color.BLACK, blurred.getPixel(0, 2));
        assertEquals(Color.WHITE, blurred.getPixel(19, 2));
        int edge = Color.red(blurred.getPixel(9, 1));
        // At x=9 the window spans columns 7 to 11, three black and two white, so red is 255*2/5 =
        // 102 by integer division.
        assertEquals(255 * 2 / 5, edge);
        assertTrue(Color.red(blurred.getPixel(10, 1)) > edge);
        assertEquals(255, Color.alpha(blurred.getPixel(9, 1)));
    }
}
