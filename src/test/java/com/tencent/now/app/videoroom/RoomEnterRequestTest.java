package com.tencent.now.app.videoroom;

import android.content.Intent;
import android.os.Looper;

import com.tencent.now.app.NowApplication;
import com.tencent.now.app.room.framework.RoomManager;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.framework.component.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomEnterRequestTest {

    @Test
    public void theEnterRequestGoesThroughTheSignedInChannelAndItsAnswerEntersTheRoom() throws Exception {
        // NowStart (com.tencent.now.app, test sources) signs in through LCS and WNS to the main screen.
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);

        // what RoomActivity.openRoom3 does for a viewer
        RoomInitArgs args = new RoomInitArgs();
        args.roomId = 10001L;
        RoomManager manager = new RoomManager();
        manager.enterRoom(args, Component.getChannel(true), false, 0);
        final List<Integer> results = new ArrayList<>();
        manager.setListener(new RoomManager.OnRoomManagerListener() {
            @Override
            public void onJumpRoom(String referer, int sourceType, long roomId, String listName) {
            }

            @Override
            public void onEnterRoom(int op, String why, String credential, String sessionId) {
                results.add(op);
            }

            @Override
            public void onExitRoom() {
            }
        });
        // the answer comes back from WNS on its own thread
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the backend's (empty) answer is the room's: op 0, the room context holds it
        assertEquals(1, results.size());
        assertEquals(0, (int) results.get(0));
        assertNotNull(manager.getRoomContext().roomContextNew);
    }
}
