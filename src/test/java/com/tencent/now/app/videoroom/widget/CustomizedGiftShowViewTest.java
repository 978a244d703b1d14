/*
 * Shows a gift on a CustomizedGiftShowView and checks the order of its IGiftAnimation callbacks.
 * Layout makes the view ready once. A gift with no drawn points ends at once, and the view does
 * not stay in its showing state. Stopping afterwards reports nothing more.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomizedGiftShowViewTest {

    /**
     * Records each callback by a short name, so the test can check their order and count.
     */
    private static class Recorder implements IGiftAnimation {
        final List<String> calls = new ArrayList<>();

        @Override public void onNobilityGiftEnd() { calls.add("nobility"); }
        @Override public void onAnimViewReady() { calls.add("ready"); }
        @Override public void onAnimationCancel() { calls.add("cancel"); }
        @Override public void onAnimationEnd() { calls.add("end"); }
    }

    @Test
    public void aGiftWithoutDrawnPointsEndsAtOnceAndLayoutMakesTheViewReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomizedGiftShowView view = new CustomizedGiftShowView(activity);
        Recorder recorder = new Recorder();
        view.setAnimationListener(recorder);

        view.layout(0, 0, 600, 800);
        // A second layout at a new height brings no second ready call, as the count of two below
        // shows.
        view.layout(0, 0, 600, 900);
        GiftBroadcastEvent event = new GiftBroadcastEvent();
        event.giftType = 102;
        view.showGift(event, new GiftInfo(), new RoomContext(false));

        assertFalse(view.isShowing());
        assertEquals(2, recorder.calls.size());
        assertEquals("ready", recorder.calls.get(0));
        assertEquals("end", recorder.calls.get(1));
        // Stopping a gift that has already ended adds no cancel call.
        view.stopAnimation();
        assertEquals(2, recorder.calls.size());
    }
}
