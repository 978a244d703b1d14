/*
 * Registers media info for the first FLV address with Robolectric's ShadowMediaPlayer, then starts
 * a sdk-type-3 room that has two FLV addresses. It checks the player info text, the foundation's
 * version string and a SurfaceView under the container. The main looper is idled once after start
 * so posted work runs before the checks. hasSurface searches the view tree depth first.
 */
package com.tencent.mediasdk.txcplayersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.now.app.NowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The room player plays a room of sdk type 3 from its first FLV address through the TXC
 * foundation's player, whose picture surface goes into the player's container; closing the player
 * stops the stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class TXCPlayerSDKWrapperTest {

    @Test
    public void theRoomPlayerPlaysTheFlvAddress() {
        // WNS bound in Application.onCreate and got no binder: it unbinds once.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        String main = "http://flv.example/live/main.flv";
        // The media info gives a duration of 60000 ms and a preparation delay of 0; only the main
        // address is registered, not the HD one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        RoomContextNew room = new RoomContextNew();
        room.roomId = 100L;
        room.selfInfo.user.uin = 1L;
        room.anchorInfo.uin = 2L;
        room.avInfo.sdkType = 3;
        room.avInfo.flvUrl1 = main;
        // Two addresses are set, and the player info must name the first.
        room.avInfo.flvUrl2 = "http://flv.example/live/hd.flv";

        AVPlayerComponet players = AVPlayerComponet.getInstance();
        players.createPlayer(activity, container, 0, null);
        players.start(room);
        shadowOf(Looper.getMainLooper()).idle();

        String tips = players.getPlayInfo();
        // The info text names the address being played and shows it playing with sound on.
        assertTrue(tips, tips.contains("url:" + main + " playing:true muted:false"));
        assertEquals("txc_flv_1.0", AVMediaFoundation.getInstance(3).getSdkVersion());
        assertTrue("no picture surface in the container", hasSurface(container));

        players.stop();
        // After stop, the same foundation's quality tips report playing:false.
        assertTrue(AVMediaFoundation.getInstance(3).getReceiverManager().getQualityTips().contains("playing:false"));
    }

    /**
     * Returns true at the first SurfaceView found, whether the view itself or any descendant; any
     * other leaf view gives false.
     */
    private static boolean hasSurface(View view) {
        if (view instanceof SurfaceView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, and the search stops at the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasSurface(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
