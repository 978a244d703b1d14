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
    public void aDragUpOverTheRoomShowsTheNextRoomsAnchor() throws Exception {
        // The backend names AnchorAlice in its answer to the first enter, AnchorBob in the next.
        final String[] anchors = {"AnchorAlice", "AnchorBob"};
        final int[] enters = {0};
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                if ("now.room.EnterRoom".equals(serviceCmd) && enters[0] < 2) {
                    callback = RoomGiftButtonTest.addingTheAnchor(20001L + enters[0], anchors[enters[0]++], callback);
                }
                super.send(serviceCmd, data, callback);
            }
        });
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();

        // A finger drags up over the room; the room enters the next room, whose player shows its
        // first frame.
        long t = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 300, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        RoomGiftButtonTest.showFirstFrame(room);

        assertEquals(2, enters[0]);
        TextView name = (TextView) room.findViewById(R.id.anchor_info).findViewById(R.id.txt_roomtype);
        assertEquals("AnchorBob", name.getText().toString());
    }
}
