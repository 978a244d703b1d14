/*
 * Checks RoomBackgroundMgr's close timer with a real activity. onRoomResume hands it the room, and
 * onRoomStop starts the countdown. The room should be finished only once BACKGROUND_LIMIT_MS has
 * passed on the main looper.
 */
package com.tencent.now.app.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RoomBackgroundMgrTest {

    @Test
    public void roomLeftInBackgroundClosesOnlyAfterTheLimit() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        RoomBackgroundMgr.onRoomResume(room);
        RoomBackgroundMgr.onRoomStop();
        shadowOf(Looper.getMainLooper()).idleFor(RoomBackgroundMgr.BACKGROUND_LIMIT_MS - 1000, TimeUnit.MILLISECONDS);
        assertFalse(room.isFinishing());
        // Idling 2000 ms more takes the total to one second past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
        assertTrue(room.isFinishing());
    }

    @Test
    public void comingBackOrClosingTheRoomKeepsItFromBeingClosed() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        RoomBackgroundMgr.onRoomResume(room);
        RoomBackgroundMgr.onRoomStop();
        // Resuming before the limit must cancel the pending close; idling twice the limit shows it
        // stays cancelled.
        RoomBackgroundMgr.onRoomResume(room);
        shadowOf(Looper.getMainLooper()).idleFor(RoomBackgroundMgr.BACKGROUND_LIMIT_MS * 2, TimeUnit.MILLISECONDS);
        assertFalse(room.isFinishing());

        RoomBackgroundMgr.onRoomStop();
        // After destroy, the close set up by the stop just before must never fire.
        RoomBackgroundMgr.onRoomDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(RoomBackgroundMgr.BACKGROUND_LIMIT_MS * 2, TimeUnit.MILLISECONDS);
        assertFalse(room.isFinishing());
    }
}
