package com.tencent.now.app.room.framework;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomSwitchTest {

    @Test
    public void aDragUpOverTheRoomShowsTheNextRoomsAnchorAndADragDownTheFirstOnesAgain() throws Exception {
        // The backend answers the first enter with AnchorAlice's room, the next with AnchorBob's,
        // the one after with AnchorAlice's again.
        final String[] anchors = {"AnchorAlice", "AnchorBob", "AnchorAlice"};
        final long[] rooms = {10001L, 10002L, 10001L};
        final int[] enters = {0};
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                if ("now.room.EnterRoom".equals(serviceCmd) && enters[0] < 3) {
                    int enter = enters[0]++;
                    callback = RoomGiftButtonTest.addingTheAnchor(20001L + rooms[enter] - 10001L, anchors[enter],
                            rooms[enter], callback);
                }
                super.send(serviceCmd, data, callback);
            }
        });
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();

        // A finger drags up over the room's video; the room enters the next room, whose player
        // shows its first frame.
        drag(room, 260, 120);
        RoomGiftButtonTest.showFirstFrame(room);
        assertEquals(2, enters[0]);
        assertEquals("AnchorBob", anchorName(room));
        assertEquals(10002L, RoomActivity.currentRoomid);

        // and down again: the room before, AnchorAlice's
        drag(room, 120, 260);
        RoomGiftButtonTest.showFirstFrame(room);
        assertEquals(3, enters[0]);
        assertEquals("AnchorAlice", anchorName(room));
        assertEquals(10001L, RoomActivity.currentRoomid);
    }

    /** The name the anchor bar of the room on screen shows (the switch makes the room's views anew). */
    private static String anchorName(RoomActivity room) {
        return ((TextView) room.findViewById(R.id.anchor_info).findViewById(R.id.txt_roomtype)).getText().toString();
    }

    /** A finger drags over the room's video, in the middle of the screen, from fromY to toY. */
    private static void drag(RoomActivity room, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
