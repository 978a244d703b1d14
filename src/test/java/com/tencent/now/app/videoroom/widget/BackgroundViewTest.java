/*
 * Draws a BackgroundView into a bitmap the size of the view. The view is laid out 100 pixels down
 * inside its parent, so the test shows that the border and inset are placed by the view's own
 * coordinates, from its top left, and not by its place in the parent.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundViewTest {

    @Test
    public void aViewBelowItsParentsTopDrawsItsBorderAndInsetOnItself() {
        BackgroundView view = new BackgroundView(RuntimeEnvironment.getApplication());
        view.layout(0, 100, 100, 200);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // Pixel (1,1) lies on the border and (50,50) lies inside it.
        assertEquals(Color.BLUE, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }
}
