/*
 * Drives DanMuView with a single channel to show that, when two comments compete for it, the
 * higher-priority one is placed first. The view is measured and laid out at 300x40, so one 40 px
 * channel exists. The low-priority model is added before the high one, and a single draw onto a
 * bitmap canvas advances only the model that got the channel.
 */
package com.tencent.danmaku;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.danmaku.model.DanMuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DanMuViewTest {

    /**
     * Builds a model that is 40 px high, so it fills the whole channel, and has speed 5, which is
     * the per-draw step seen in the x assertion.
     */
    private static DanMuModel model(String text, int priority) {
        DanMuModel model = new DanMuModel();
        model.text = text;
        model.textSize = 20;
        model.height = 40;
        model.setPriority(priority);
        model.setSpeed(5.0F);
        return model;
    }

    @Test
    public void higherPriorityTakesTheOnlyFreeChannelFirst() {
        DanMuView view = new DanMuView(RuntimeEnvironment.getApplication());
        // One 40 px channel, 300 px wide.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 40);
        view.prepare();
        DanMuModel low = model("low", 10);
        DanMuModel high = model("high", 50);
        // Low is added first, so insertion order alone would favour it; the assertions show that
        // priority decides instead.
        view.add(low);
        view.add(high);

        view.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));

        // The high one entered at the right edge and moved one step; the low one still waits.
        assertEquals(295.0F, high.x, 0.01F);
        assertEquals(0.0F, low.x, 0.01F);
    }
}
