/*
 * Drives the shared AVPlayerComponet through one room's life under Robolectric. setUp uses
 * reflection to put a Kernel, whose context is the test application, into AppRuntime's static
 * kernel field. The test prepares room 1001, creates the player on a fresh activity, starts an
 * RTMP stream, pauses and resumes it, then prepares room 2002 and checks that the player is gone.
 * tearDown stops the component and releases RuntimeCenter, so a started player or runtime does not
 * carry over into the next test.
 */
package com.tencent.litelive.module.videoroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AVPlayerComponetTest {

    @Before
    public void setUp() throws Exception {
        // The Kernel gets the Robolectric application as its context before it is stored, and
        // kernel is static, which is why its set call passes a null receiver.
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        Kernel runtime = new Kernel();
        Field context = Kernel.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(runtime, RuntimeEnvironment.getApplication());
        kernel.set(null, runtime);
    }

    @After
    public void tearDown() {
        // JUnit runs tearDown even after a failed assertion, so the component is stopped whether
        // or not the test reached its last prepare.
        AVPlayerComponet.getInstance().stop();
        RuntimeCenter.release();
    }

    @Test
    public void roomPlayerStartsPausesAndStopsStream() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        AVPlayerComponet player = AVPlayerComponet.getInstance();

        // Room 1001 is prepared before createPlayer, and the same id is later given to the
        // RoomContextNew that start receives.
        player.prepare(1001L);
        // Every callback is empty because the test reads state through the component's getters,
        // not through notifications.
        player.createPlayer(activity, layout, 0, new AVPlayer.IPlayerStatusNotify() {
            @Override public void onAVTimeEvent(int type, int subType, String msg) { }
            @Override public void onActionEvent(int actionType, int actionSubType) { }
            @Override public void onChatEvent(String msg) { }
            @Override public void onFirstFrameReady(long s, long e, long t) { }
            @Override public void onIsNotWifi() { }
            @Override public void onPlayOver() { }
            @Override public void onStatusTips(int code, String title, String tips, String logMsg, boolean showButton, int type) { }
            @Override public void onTouch(MotionEvent event) { }
            @Override public void onVideoSize(int height, int width) { }
        });
        // Right after createPlayer the component holds a player and is alive, but no stream has
        // started yet.
        assertNotNull(player.getPlayer());
        assertTrue(player.isAlive());
        assertFalse(player.isStarted());

        RoomContextNew roomContext = new RoomContextNew();
        roomContext.roomId = 1001L;
        roomContext.mainRoomId = 1001L;
        roomContext.avInfo.sdkType = AVMediaFoundation.SDK_RTMP;
        player.start(roomContext);
        // Idling the main looper runs whatever start left for the main thread before isStarted and
        // isPlaying are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isStarted());
        assertTrue(player.isPlaying());

        // pause turns isPlaying false and resume turns it true again, all while room 1001 is still
        // the prepared room.
        player.pause();
        assertFalse(player.isPlaying());
        player.resume();
        assertTrue(player.isPlaying());

        // Entering another room stops the player still on this one.
        player.prepare(2002L);
        // Preparing another room resets all three getters: no player object, not started, not
        // alive.
        assertNull(player.getPlayer());
        assertFalse(player.isStarted());
        assertFalse(player.isAlive());
    }
}
