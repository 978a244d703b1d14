/*
 * Checks the anchor preview player that Component.createPlayer(2) returns, through the AVPlayer
 * interface. notify records only onReady and onCameraError into events, so the tests can see
 * whether the preview reported itself ready. The first test drives the preview through the
 * TextureView the player adds to its container. The second toggles the PTU beauty state around
 * setMediaConfig, changeBeautyMode and resetBeauty.
 */
package com.tencent.component.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.now.framework.component.Component;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The anchor's preview player: the camera preview waits for the view's surface and tells when it
 * shows; the PTU beauty is offered only once the media config is in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorPreviewPlayerTest {
    /**
     * Written by the listener and read by the tests; JUnit's fresh instance per test gives each
     * test an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final AVPlayer.IPlayerStatusNotify notify = new AVPlayer.IPlayerStatusNotify() {
        @Override
        public void onAVTimeEvent(int type, int subType, String msg) {
        }

        @Override
        public void onActionEvent(int actionType, int actionSubType) {
        }

        @Override
        public void onChatEvent(String msg) {
        }

        @Override
        public void onPlayOver() {
        }

        @Override
        public void onStatusTips(int code, String title, String tips, String logMsg, boolean showButton, int type) {
        }

        @Override
        public void onTouch(MotionEvent event) {
        }

        @Override
        public void onVideoSize(int height, int width) {
        }

        @Override
        public void onReady() {
            events.add("ready");
        }

        @Override
        public void onCameraError() {
            events.add("error");
        }
    };

    @Test
    public void thePreviewStartsOnceTheViewHasItsSurfaceAndGoesWithRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AVPlayer player = Component.createPlayer(2);
        player.init(activity, container, 1, notify);
        player.startCameraPreview();
        // No event yet, because the surface texture listener has not been called.
        assertTrue(events.isEmpty());

        // The container is never attached to a window, so the test fires the TextureView's surface
        // listener by hand.
        TextureView view = (TextureView) container.getChildAt(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertEquals(1, events.size());
        assertEquals("ready", events.get(0));

        player.release();
        // release removes the TextureView from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void thePtuBeautyIsOfferedOnlyWithTheMediaConfig() {
        AVPlayer player = Component.createPlayer(2);
        // Before any media config the PTU beauty is not offered; an empty JSONObject is enough to
        // turn it on.
        assertFalse(player.isSupportPtuBeautyRender());
        player.setMediaConfig(new JSONObject());
        assertTrue(player.isSupportPtuBeautyRender());
        player.changeBeautyMode(1);
        assertTrue(player.isUsePtuBeauty());
        // resetBeauty turns PTU beauty off again after mode 1 had turned it on.
        player.resetBeauty();
        assertFalse(player.isUsePtuBeauty());
    }
}
