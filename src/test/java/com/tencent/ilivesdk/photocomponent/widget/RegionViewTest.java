/*
 * Builds a 400x200 photo, red on the left and blue on the right, and puts it into a
 * PortraitImageView under a RegionView whose crop is 20 pixels wide. After each drag it samples
 * crop colors to find where the red/blue boundary lands, covering a centered start, a free move
 * and a clamped move.
 */
package com.tencent.ilivesdk.photocomponent.widget;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Cropping a cover photo: the picture first covers the crop frame centered, a drag moves it but
 * never off the frame, and the crop is the part under the frame at the target size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegionViewTest {

    /**
     * Sends down, move and up at y=200, 10 ms apart, so the picture follows a horizontal drag of
     * toX - fromX.
     */
    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void cropIsThePictureUnderTheFrameAndTheFrameStaysCovered() {
        Application app = RuntimeEnvironment.getApplication();
        // 400x200: left half red, right half blue.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, x < 200 ? Color.RED : Color.BLUE);
            }
        }
        PortraitImageView image = new PortraitImageView(app);
        image.setEditSize(200, 200, 0, 0);
        image.setImageBitmap(photo);
        RegionView region = new RegionView(app, image, 20, 20, 1, 0, 0);
        image.layout(0, 0, 400, 400);

        // The 200-wide frame maps onto 20 crop pixels, a factor of 10, and a centered picture puts
        // the boundary at crop x=10: x=5 is red and x=15 is blue.
        Bitmap crop = region.getBitmap();
        assertEquals(20, crop.getWidth());
        assertEquals(Color.RED, crop.getPixel(5, 10));
        assertEquals(Color.BLUE, crop.getPixel(15, 10));

        // Moving 50 pixels left shifts the boundary by 50/10 = 5 to about crop x=5, hence red at 2
        // and blue at 8.
        drag(image, 200, 150);
        crop = region.getBitmap();
        assertEquals(Color.RED, crop.getPixel(2, 10));
        assertEquals(Color.BLUE, crop.getPixel(8, 10));

        // A 700-pixel drag right would uncover the frame, so the picture stops with its left edge
        // on the frame's and the crop shows only the 200-wide red half.
        drag(image, 200, 900);
        crop = region.getBitmap();
        assertEquals(Color.RED, crop.getPixel(18, 10));
    }
}
