/*
 * Tests the marquee views as they scroll. show places a view 20 px high at a given width and lets
 * layout run. MarqueeTextView colours its pieces with spans, scrolls by getOverflow and reports
 * onEnd once. RoomSystemNoticeView takes textColor on prepare and counts an early stop as its end.
 * ScrollMsgView, given a notice without text, is left not scrolling.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.platform_msg_push.SystemPushMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScrollMsgMarqueeTest {

    /**
     * Idling the main looper after setContentView lets layout finish, so the width and overflow
     * are known before a test scrolls.
     */
    private static void show(Activity activity, View view, int width) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, 20));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nobilityLineColoursItsPiecesAndEndsAfterScrollingThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarqueeTextView view = new MarqueeTextView(activity);
        final int[] ended = new int[1];
        view.setStateListener(new MarqueeTextView.MarqueeStateListener() {
            @Override
            public void onEnd() {
                ended[0]++;
            }
        });
        // The piece with colour -1 gets no span; "Ann" gets one span, from 0 to 3.
        view.setData(Arrays.asList(new MarqueeTextView.TextWithColor("Ann", Color.RED),
                new MarqueeTextView.TextWithColor(" became a knight of the room tonight", -1)), 0);
        // At 60 px wide the line overflows, which gives it a distance to scroll.
        show(activity, view, 60);

        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));

        view.startScroll();
        // Twenty seconds of looper time lets the scroll run to its end, where scrollX equals the
        // overflow.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals(view.getOverflow(), view.getScrollX());
        assertEquals(1, ended[0]);
        // Stopping after the end resets the scroll to 0 without a second onEnd.
        view.stopScroll();
        assertEquals(0, view.getScrollX());
        assertEquals(1, ended[0]);
    }

    @Test
    public void noticeTakesItsColourAndStoppingItCountsAsItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomSystemNoticeView view = new RoomSystemNoticeView(activity);
        final int[] ended = new int[1];
        view.setStateListener(new RoomSystemNoticeView.MarqueeStateListener() {
            @Override
            public void onEnd() {
                ended[0]++;
            }
        });
        view.setText("the anniversary party is on in every room, come and join");
        // Set after setText; prepare applies it, as the check right after shows.
        view.textColor = Color.YELLOW;
        show(activity, view, 60);
        view.prepare();
        assertEquals(Color.YELLOW, view.getCurrentTextColor());

        view.startScroll();
        // Stopping straight after starting fires onEnd once, and the idle that follows adds no
        // scroll and no second end.
        view.stopScroll();
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals(0, view.getScrollX());
        assertEquals(1, ended[0]);
    }

    @Test
    public void aNoticeWithoutTextLeavesTheViewFreeForTheNextOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollMsgView view = new ScrollMsgView(activity);
        show(activity, view, 600);

        // A default SystemNotification carries no text.
        view.showSystemNotice(new SystemPushMsg.SystemNotification());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(view.isScrolling());
    }
}
