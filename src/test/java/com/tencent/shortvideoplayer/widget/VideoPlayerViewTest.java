/*
 * Plays a VideoData whose URL names a missing cache file through VideoPlayerView. The test checks
 * that the player view is inserted into the page root and that StatisticsUtil records the source
 * and the first video id. It also checks that the listener eventually gets onPlayError but never
 * onPlayCompleted. setUp puts a fresh Kernel into AppRuntime's static field and registers a
 * RoomReportMgr with RuntimeCenter; tearDown releases RuntimeCenter so the next test starts empty.
 */
package com.tencent.shortvideoplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;
import android.widget.FrameLayout;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;
import com.tencent.now.app.misc.StatisticsUtil;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.shortvideoplayer.data.VideoData;
import com.tencent.shortvideoplayer.logic.StoryPlayController;
import com.tencent.shortvideoplayer.player.exo2.ExoTextureVideoView;
import com.tencent.shortvideoplayer.utils.FitXImageView;
import com.tencent.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    /**
     * One-element arrays that the listener sets from its callbacks and the test polls afterwards.
     */
    private final boolean[] playError = new boolean[1];
    private final boolean[] completed = new boolean[1];

    @Before
    public void setUp() throws Exception {
        // kernel is a static field that is not accessible from here, so reflection sets it, with
        // null as the target object.
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        kernel.set(null, new Kernel());
        RuntimeCenter.addComponent(new RoomReportMgr());
    }

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    private VideoPlayerView.VideoInfoListener listener() {
        return new VideoPlayerView.VideoInfoListener() {
            public void onPrepareStart() { }
            public void onResumeFromPosition(long position) { }
            public void onFirstFrameRendered(Surface surface) { }
            public void onPlayCompleted() { completed[0] = true; }
            public void onBufferFull() { }
            public void onPrepared() { }
            public void onBufferProgress(int percent) { }
            public void onPlayError() { playError[0] = true; }
            public void onPlayStarting() { }
            public boolean isReportEnabled() { return true; }
            public void onStopPlayback() { }
            public StoryPlayController getStoryPlayController() { return null; }
        };
    }

    @Test
    public void aShortVideoIsPutIntoItsPageAndAnUnreadableOneEndsInAPlayError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Before play, the root holds the cover at index 0 and the doodle view at index 1; the
        // later check at index 1 shows the player lands directly after the cover.
        FrameLayout root = new FrameLayout(context);
        FitXImageView cover = new FitXImageView(context);
        cover.setId(R.id.iv_cover);
        root.addView(cover);
        FitXImageView doodle = new FitXImageView(context);
        doodle.setId(R.id.doodle_view);
        root.addView(doodle);

        VideoPlayerView playerView = new VideoPlayerView(context);
        playerView.setOnVideoInfoListener(listener());
        VideoData video = new VideoData();
        video.videoId = "v1";
        video.videoUrl = new File(context.getCacheDir(), "missing.mp4").getPath();
        playerView.play(root, video);

        assertTrue(root.getChildAt(1) instanceof ExoTextureVideoView);
        assertEquals(1, StatisticsUtil.videoSource);
        assertEquals("v1", StatisticsUtil.firstVideoId);
        // Polls up to 250 rounds of 20 ms, about five seconds, advancing both the main looper
        // clock and real time, and stops early once onPlayError has fired.
        for (int i = 0; i < 250 && !playError[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(playError[0]);
        assertFalse(completed[0]);
        playerView.release();
    }
}
