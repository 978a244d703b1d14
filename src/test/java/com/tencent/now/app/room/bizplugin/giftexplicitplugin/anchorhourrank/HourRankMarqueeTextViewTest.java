package com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HourRankMarqueeTextViewTest {

    private static HourRankMarqueeTextView view(String text, int width, final int[] completed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HourRankMarqueeTextView view = new HourRankMarqueeTextView(activity);
        view.setText(text);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, 20));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        view.setOnMarqueeCompleteListener(new HourRankMarqueeTextView.OnMarqueeCompleteListener() {
            @Override
            public void onMarqueeComplete() {
                completed[0]++;
            }
        });
        return view;
    }

    @Test
    public void longTextScrollsToItsEndThenCompletesOnce() {
        int[] completed = new int[1];
        HourRankMarqueeTextView view = view("rank 12 of the hour, 3.4 thousand to the next", 40, completed);
        int overflow = view.getOverflow();
        assertTrue(overflow > 0);

        view.startMarquee();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(overflow, view.getScrollX());
        assertEquals(1, completed[0]);

        view.stopMarquee();
        assertEquals(0, view.getScrollX());
    }

    @Test
    public void textThatFitsCompletesWithoutScrolling() {
        int[] completed = new int[1];
        HourRankMarqueeTextView view = view("12", 2000, completed);
        view.startMarquee();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, view.getScrollX());
        assertEquals(1, completed[0]);
    }
}
