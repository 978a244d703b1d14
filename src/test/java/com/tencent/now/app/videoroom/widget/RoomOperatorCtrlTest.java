/*
 * Checks that RoomOperatorCtrl, once init has run, answers operator events posted on EventCenter
 * with CleanScreenEvents. These events switch clean screen on and off in turn, and destroy stops
 * the controller answering. The test's own Eventor listens for those events, and tearDown clears
 * it.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.videoroom.logic.CleanScreenEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomOperatorCtrlTest {
    /**
     * Holds the test's listener; removeAll in tearDown detaches it so it does not hear later
     * tests.
     */
    private final Eventor eventor = new Eventor();

    @After
    public void tearDown() {
        eventor.removeAll();
    }

    @Test
    public void cleanScreenButtonTogglesTheRoomControls() {
        final List<Boolean> cleaned = new ArrayList<>();
        eventor.addOnEvent(new OnEvent<CleanScreenEvent>() {
            @Override
            public void onRecv(CleanScreenEvent event) {
                cleaned.add(event.cleanScreen);
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomOperatorCtrl ctrl = new RoomOperatorCtrl();
        ctrl.init(new LinearLayout(activity), activity, new RoomContext(false));

        EventCenter.post(new OperatorEvent(7));
        EventCenter.post(new OperatorEvent(3));
        EventCenter.post(new OperatorEvent(7));
        // Code 7 toggles clean screen, first on and then off, while code 3 between them posts no
        // CleanScreenEvent. Delivery is synchronous, as the counts checked right after posting
        // show.
        assertEquals(2, cleaned.size());
        assertTrue(cleaned.get(0));
        assertFalse(cleaned.get(1));

        ctrl.destroy();
        // After destroy, code 7 brings no further event.
        EventCenter.post(new OperatorEvent(7));
        assertEquals(2, cleaned.size());
    }
}
