package com.tencent.tencentlive.pages.liveover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.obsstart.ObsStartActivity;
import com.tencent.tencentlive.pages.room.ECRoomActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.tencentlive.pages.livestart.ECLiveStartActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class,
        instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice", "com.tencent.ilive.beautyfilter.imp"})
public class LiveOverActivityTest {

    @Test
    public void endingAnObsLiveShowsItsSummaryWhichClosesToTheMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed in and answered by the backend the way the EC room's test does it.
        new ECRoomActivityTest().signIn();

        // The OBS live page as ObsPrepareComponentImpl opens it once the stream is seen.
        Intent intent = new Intent();
        intent.putExtra("program_id", "p1");
        intent.putExtra("source", "p1");
        intent.putExtra("rtmp_url", "rtmp://push.example/live");
        intent.putExtra("rtmp_code", "code-1");
        LiveSDK.startPage(app, PageType.OBS_START.value, intent);
        Activity live = Robolectric.buildActivity(ObsStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        live.findViewById(R.id.tv_obs_end_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomizedDialog) ((FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("liveover")).rightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(live.isFinishing());

        Activity page = Robolectric.buildActivity(LiveOverActivity.class, opened).setup().get();
        // The live-over service's answer from the server stand-in: a live of no time and no viewers.
        TextView time = page.findViewById(R.id.live_over_live_time);
        for (int i = 0; i < 500 && !"00:00".contentEquals(time.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("00:00", time.getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.live_over_watch_count)).getText().toString());
        assertEquals("直播时间较短，将不会保存回放", textOf(ShadowToast.getLatestToast().getView()));

        page.findViewById(R.id.live_over_close).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qqlive.launcher", main.getAction());
        assertEquals("flutter://qqlive.com/main_page", main.getDataString());
        assertTrue(page.isFinishing());
    }
}
