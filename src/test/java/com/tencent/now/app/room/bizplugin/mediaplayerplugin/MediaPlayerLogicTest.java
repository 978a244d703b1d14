/*
 * Checks that a touch on the player's video view reaches MediaPlayerLogic's notifier as
 * onTouchEvent. setUp builds a Kernel whose context is the Robolectric application and stores it
 * in AppRuntime's static kernel field by reflection. tearDown stops the AVPlayerComponet singleton
 * and releases RuntimeCenter. The test gives the logic a container with the player id, attaches
 * the player, finds the video view placed in it, and dispatches one down event.
 */
package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerLogicTest {

    @Before
    public void setUp() throws Exception {
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        Kernel runtime = new Kernel();
        Field context = Kernel.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(runtime, RuntimeEnvironment.getApplication());
        // kernel is a static field, so the receiver is null; the context is filled in before the
        // Kernel is stored.
        kernel.set(null, runtime);
    }

    @After
    public void tearDown() {
        // getInstance returns one shared player, so it is stopped here rather than left running
        // into the next test.
        AVPlayerComponet.getInstance().stop();
        RuntimeCenter.release();
    }

    @Test
    public void touchOnThePlayerReachesTheRoomAsTouchEvent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout playerLayout = new FrameLayout(activity);
        playerLayout.setId(R.id.fl_video_player_new);

        MediaPlayerLogic logic = new MediaPlayerLogic();
        logic.init(activity, new RoomContext(false));
        // setViews is not public; reflection hands over the fl_video_player_new container that
        // attachPlayer then fills.
        Method setViews = BaseRoomLogic.class.getDeclaredMethod("setViews", List.class);
        setViews.setAccessible(true);
        setViews.invoke(logic, Collections.<View>singletonList(playerLayout));
        final List<MotionEvent> touches = new ArrayList<>();
        // A dynamic proxy implements the notifier interface without writing out each method; only
        // onTouchEvent calls are recorded, and every call returns null.
        logic.setNotifier((MediaPlayerLogic.MediaPlayerLogicNotifer) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{MediaPlayerLogic.MediaPlayerLogicNotifer.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onTouchEvent")) {
                        touches.add((MotionEvent) args[0]);
                    }
                    return null;
                }));

        logic.attachPlayer();
        View video = playerLayout.findViewById(R.id.iv_video);
        // attachPlayer must have put a view with id iv_video inside the container.
        assertNotNull(video);
        long now = SystemClock.uptimeMillis();
        // A single down at (10, 20) with no meta state; no move or up follows, so exactly one
        // event is expected.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
        video.dispatchTouchEvent(down);

        // The event is checked right after dispatch, so forwarding has to happen synchronously.
        assertEquals(1, touches.size());
        assertEquals(MotionEvent.ACTION_DOWN, touches.get(0).getAction());
    }
}
