/*
 * Blurs small bitmaps with BlurAlgorithm and checks two cases. A lone white pixel on black spreads
 * to its neighbour, stays brightest at its own spot and does not reach a far corner. A
 * single-colour image stays the same colour.
 */
package com.tencent.ilive.blurimageview;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurAlgorithmTest {

    @Test
    public void spreadsABrightPointOverItsNeighbours() {
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(4, 4, Color.WHITE);

        // The radius is 1 on a 9x9 image, and the corner (0,0) is four pixels from the bright
        // point in each direction, so it is expected to stay black.
        Bitmap blurred = BlurAlgorithm.blur(bitmap, 1, true);

        int centre = Color.red(blurred.getPixel(4, 4));
        int near = Color.red(blurred.getPixel(5, 4));
        assertTrue(centre < 255);
        assertTrue(near > 0);
        assertTrue(centre >= near);
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));
    }

    @Test
    public void leavesAPlainImagePlain() {
        Bitmap bitmap = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 150));
        // Every pixel has the same value, so the test expects the centre to keep that exact colour
        // at radius 2.
        Bitmap blurred = BlurAlgorithm.blur(bitmap, 2, false);
        assertEquals(Color.rgb(90, 120, 150), blurred.getPixel(3, 3));
    }
}
