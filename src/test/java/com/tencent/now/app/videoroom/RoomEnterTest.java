package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.room.framework.LiveRoomView;
import com.tencent.now.app.videoroom.logic.RoomContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomEnterTest {

    @Test
    public void anchorLinkEntersTheRoomAndShowsItsPluginViews() throws Exception {
        signInAndReachTheMainScreen();

        // res/xml/uri_config.xml: openpage#anchor -> OpenRoomImpl -> RoomActivity
        Intent next = roomActivityStartedByOpeningLink("tnow://openpage/anchor?roomid=10001");
        assertEquals(10001L, next.getLongExtra("room_id", 0));
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the enter-room request went to the backend and its answer reached the room
        BaseRoomFragment fragment = room.getBaseRoomFragment();
        assertTrue(fragment instanceof LiteLiveRoomFragment);
        RoomContext roomContext = fragment.getRoomManager().getRoomContext();
        assertNotNull("no enter-room answer", roomContext.roomContextNew);
        // the room view with the bootstrap's layout; MediaPlayerPlugin put the player in its container
        ViewGroup roomContainer = (ViewGroup) room.findViewById(R.id.fl_room_container);
        assertTrue(roomContainer.getChildAt(0) instanceof LiveRoomView);
        assertNotNull(roomContainer.findViewById(R.id.anchor_info));
        ViewGroup player = (ViewGroup) roomContainer.findViewById(R.id.fl_video_player_new);
        assertTrue("no player view", player.getChildCount() > 0);
        // the player started pulling the room's streams (this enter answer names none)
        assertTrue("player not started", ShadowLog.getLogsForTag("PhonePlayer|AVTrace").stream()
                .anyMatch(log -> log.msg.startsWith("mEventCallback,onAVStart")));
    }

    @Test
    public void anEnterRoomLinkWithoutARoomTypeOpensTheRoom() throws Exception {
        signInAndReachTheMainScreen();
        // the room is opened once the sign-in is online
        for (int i = 0; i < 250 && !ChannelManager.getInstance().isOnline(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // openpage#enterroom -> OpenEnterRoomImpl; no roomtype means a normal room
        Intent next = roomActivityStartedByOpeningLink("tnow://openpage/enterroom?roomid=20002");
        assertEquals(20002L, next.getLongExtra("room_id", 0));
    }

    @Test
    public void aTopicLinkWithoutARoomIdAsksForTheTopicsRooms() throws Exception {
        signInAndReachTheMainScreen();

        // a roomnow link naming only a topic: the room is taken from the topic's recommendation
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class)
                .setData(Uri.parse("roomnow://room?topicname=music"));
        Robolectric.buildActivity(RoomActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no recommendation asked", ShadowLog.getLogsForTag("RoomActivity").stream()
                .anyMatch(log -> log.msg.equals("type_param:music")));
    }

    /** NowStart (com.tencent.now.app, test sources) signs in and reaches the main screen. */
    private static void signInAndReachTheMainScreen() throws Exception {
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);
    }

    /**
     * Forgets the activities started so far, hands the link to the app's tnow handler and returns
     * the RoomActivity it started, failing when it started none.
     */
    private static Intent roomActivityStartedByOpeningLink(String link) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        AppRuntime.getTNowHandler().handle(link, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !RoomActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no RoomActivity started", next);
        return next;
    }
}
