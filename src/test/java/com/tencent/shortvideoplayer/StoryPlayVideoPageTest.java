/*
 * Drives the app from its start-up to the short-video page. The test starts the main screen by
 * reflection, copies a raw video into the cache, asks the NowVideoPlay component to play that
 * file, and builds the activity this opens. It then checks that the page lays an
 * ExoTextureVideoView over its cover and stays open while the main looper runs for about a second.
 * Finally, it checks that tapping share and then the WeChat entry hands the file's path to the
 * WeChat request as its webpageUrl. shownPicture finds the share button by the drawable it shows.
 */
package com.tencent.shortvideoplayer;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.shortvideoplayer.player.exo2.ExoTextureVideoView;
import com.tencent.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class StoryPlayVideoPageTest {

    @Test
    public void theMediaPlayerComponentOpensThePageThatPlaysALocalFile() throws Exception {
        // startToMainScreen is not accessible from here, so it is looked up by name, made
        // accessible and invoked statically (null receiver) with an ACTION_MAIN intent and 60000L.
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);
        Application app = RuntimeEnvironment.getApplication();
        // The empty loop drains every activity start recorded during start-up, so the next
        // getNextStartedActivity call returns the one that play() causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        File video = new File(app.getCacheDir(), "story.mp4");
        try (InputStream in = app.getResources().openRawResource(com.tencent.now.R.raw.login_video);
             FileOutputStream out = new FileOutputStream(video)) {
            byte[] buf = new byte[4096];
            // Copies the raw resource 4096 bytes at a time; read returns -1 at the end, which
            // stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }

        Bundle extra = new Bundle();
        extra.putString("feeds_id", "f1");
        // play receives the file as a "url=" string plus a Bundle carrying feeds_id; the intent it
        // starts is read right after.
        AppRuntime.getComponent(NowVideoPlay.class).play("url=" + video.getPath(), extra);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StoryPlayVideoActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(StoryPlayVideoActivity.class, started).setup().get();

        ViewGroup frame = page.findViewById(R.id.video_player);
        assertTrue(frame.getChildAt(1) instanceof ExoTextureVideoView);
        // the player drawn over the page's cover, playing the file the link named
        assertTrue(frame.getChildAt(0).getId() == R.id.iv_cover);
        // Fifty rounds of a 20 ms sleep plus an idle of the main looper give the player about a
        // second of real and looper time to post its callbacks; the page must still be open
        // afterwards.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!page.isFinishing());

        // Share → 微信 sends the video's address as the page
        TapAtCentre.tap(page, shownPicture(page.getWindow().getDecorView(), R.drawable.icon_share_black));
        DialogFragment share = (DialogFragment) page.getFragmentManager().findFragmentByTag("short_video_share");
        ArrayList<View> wechat = new ArrayList<>();
        share.getDialog().getWindow().getDecorView().findViewsWithText(wechat, "微信", View.FIND_VIEWS_WITH_TEXT);
        TapAtCentre.tap(share.getDialog(), wechat.get(0));
        // The last entry of WXAPIFactory.sent is the request produced by the tap just made.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        assertEquals(video.getPath(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /**
     * Depth-first search from view for the first ImageView that is shown and whose drawable
     * Robolectric records as created from the resource id picture. It returns null when nothing
     * matches. The loop condition re-checks instanceof, so leaf views skip it.
     */
    private static View shownPicture(View view, int picture) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == picture) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownPicture(((ViewGroup) view).getChildAt(i), picture);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
