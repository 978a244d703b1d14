/*
 * Drives PathDrawer through a stroke and checks where it places icons. It places none before
 * startStroke or after endStroke. It places one icon at the stroke's start and then one every icon
 * width along the stroke, and the listener counts each one. A path is capped at 100 icons.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PathDrawerTest {

    @Test
    public void iconsFollowTheStrokeOneIconWidthApart() {
        final int[] drawn = new int[1];
        PathDrawer drawer = new PathDrawer(RuntimeEnvironment.getApplication());
        drawer.setIcon(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        drawer.setCanvas(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        drawer.setOnDrawedOneIconListener(new PathDrawer.OnDrawedOneIconListener() {
            @Override
            public void onDrawedOneIcon() {
                drawn[0]++;
            }
        });

        drawer.addStrokePoint(50, 50);
        assertEquals(0, drawer.getVertexStack().size());

        drawer.startStroke(10, 10);
        // The first icon sits at the start, (10,10); the next would be at x = 30, which is past
        // 25.
        drawer.addStrokePoint(25, 10);
        assertEquals(1, drawer.getVertexStack().size());
        // Reaching 75 adds icons at 30, 50 and 70, each 20 px apart; 90 would be past the point,
        // so there are four in all.
        drawer.addStrokePoint(75, 10);
        assertEquals(4, drawer.getVertexStack().size());
        assertEquals(70f, drawer.getVertexStack().getItems()[3].getX(), 0.01f);
        assertEquals(10f, drawer.getVertexStack().getItems()[3].getY(), 0.01f);
        assertEquals(4, drawn[0]);
        assertEquals(10, drawer.getIconHeight());

        drawer.endStroke();
        drawer.addStrokePoint(190, 10);
        assertEquals(4, drawer.getVertexStack().size());

        drawer.clear();
        assertEquals(0, drawer.getVertexStack().size());
    }

    @Test
    public void aPathHoldsAtMostAHundredIcons() {
        PathDrawer drawer = new PathDrawer(RuntimeEnvironment.getApplication());
        drawer.setIcon(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        drawer.startStroke(0, 0);
        // A 1000 px run with 2 px icons would hold about 500 icons, but the stack stops at 100.
        drawer.addStrokePoint(0, 1000);
        assertEquals(100, drawer.getVertexStack().size());
    }
}
