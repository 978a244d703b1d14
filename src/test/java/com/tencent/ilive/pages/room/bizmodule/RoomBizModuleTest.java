/*
 * Checks how a room business module turns room entry and exit events into its state, show and hide
 * callbacks. TracingModule overrides those three hooks and only logs their arguments, so the test
 * can compare the whole call sequence at once. The test gives the module a fresh ModuleEvent,
 * creates it, then posts enter, exit, enter, exit through getEvent().
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Application;
import android.content.Context;

import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.pages.room.events.EnterRoomEvent;
import com.tencent.ilive.pages.room.events.ExitRoomtEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomBizModuleTest {

    /**
     * Records each hook call as a string, such as "show true", in the order it arrives.
     */
    public static class TracingModule extends RoomBizModule {
        public List<String> calls = new ArrayList<>();

        @Override
        public void onRoomStateChanged(boolean isRestart) {
            calls.add("state " + isRestart);
        }

        @Override
        public void onShow(boolean firstShow) {
            calls.add("show " + firstShow);
        }

        @Override
        public void onHide(boolean firstHide) {
            calls.add("hide " + firstHide);
        }
    }

    @Test
    public void enteringTheRoomShowsTheModuleAndLeavingHidesIt() {
        TracingModule module = new TracingModule();
        // The module gets its own event bus before onCreate, and the posts below go through
        // getEvent().
        module.moduleEvent = new ModuleEvent();
        Context context = RuntimeEnvironment.getApplication();
        module.onCreate(context);

        // The EC pages post false, the live SDK's anchor pages true: both are entries.
        module.getEvent().post(new EnterRoomEvent(false));
        // Both exits carry true, yet the expected hides read true then false, so the hide flag
        // follows whether it is the first hide, not the event.
        module.getEvent().post(new ExitRoomtEvent(true));
        module.getEvent().post(new EnterRoomEvent(true));
        module.getEvent().post(new ExitRoomtEvent(true));

        // Trace: enter(false) gives "state false" and the first "show true"; exit gives "hide
        // true"; enter(true) gives "state true" and "show false"; exit gives "hide false".
        List<String> expected = new ArrayList<>();
        expected.add("state false");
        expected.add("show true");
        expected.add("hide true");
        expected.add("state true");
        expected.add("show false");
        expected.add("hide false");
        assertEquals(expected, module.calls);
    }
}
