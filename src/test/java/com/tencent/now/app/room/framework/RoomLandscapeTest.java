package com.tencent.now.app.room.framework;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.tencent.now.app.NowApplication;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomLandscapeTest {

    @Test
    public void theFullScreenButtonTurnsTheRoomToLandscape() throws Exception {
        // The anchor's stream is 640x360, wider than high: the room offers landscape.
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        shadowOf(Looper.getMainLooper()).idle();

        room.findViewById(R.id.live_full_screen).performClick();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
    }
}
