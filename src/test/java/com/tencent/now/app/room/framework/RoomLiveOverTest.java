/*
 * Enters a room past its player's first frame and makes the backend report its show as over. It
 * then brings the device's wifi back through a connectivity broadcast and polls until the app
 * starts LiveOverActivity. The live-status answer is built from the request itself, so it always
 * names the room that asked. The poll mixes real sleeps with main-looper idling, and it drains
 * every started activity each round, so the test passes on whichever round the live-over page
 * appears.
 */
package com.tencent.now.app.room.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.now.app.NowApplication;
import com.tencent.now.app.over.widget.LiveOverActivity;
import com.tencent.component.av.protocol.pbvideostatus.pbQueryLiveStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomLiveOverTest {

    @Test
    public void aShowThatEndsWhileWatchedOpensItsLiveOverPage() throws Exception {
        RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        // the backend says the room's show is over (status 2)
        RoomGiftButtonTest.answerOnTheBackend(".0x6001_0x1", request -> {
            // The request is decoded so that the answer can echo its first room_id, which ties the
            // over status to the room being watched.
            pbQueryLiveStatus.QueryLiveStatusReq req = new pbQueryLiveStatus.QueryLiveStatusReq();
            req.mergeFrom(request);
            pbQueryLiveStatus.VideoChangeStatus status = new pbQueryLiveStatus.VideoChangeStatus();
            status.root_room_id.set(req.room_id.get(0));
            status.stat.set(2);
            pbQueryLiveStatus.QueryLiveStatusRsp rsp = new pbQueryLiveStatus.QueryLiveStatusRsp();
            rsp.video_status.add(status);
            return rsp.toByteArray();
        });

        // The device's wifi comes back: the room's player asks the backend whether the show runs.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active connected wifi network, the broadcast alone would report no
        // connection. It is set before the broadcast is sent.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent over = null;
        // Up to 250 rounds of 20 ms each, about 5 s of wall time. The real sleep lets work off the
        // main looper move on between idles.
        for (int i = 0; i < 250 && over == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            // The whole queue of started activities is drained, so LiveOverActivity is found even
            // when other activities were started before or after it in the same round.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null
                        && LiveOverActivity.class.getName().equals(started.getComponent().getClassName())) {
                    over = started;
                }
            }
        }

        // Fails only when no round saw LiveOverActivity started.
        assertNotNull("no live-over page", over);
    }
}
