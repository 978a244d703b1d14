package com.tencent.tencentlive.pages.liveover;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.litenow.LiveToolApplication;
import com.tencent.tencentlive.R;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class, instrumentedPackages = "com.tencent.ilivesdk.avmediaservice")
public class LiveOverActivityTest {

    @Test
    public void theEndedLiveShowsItsSummaryAndClosesToTheMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        LiveToolApplication.initLiveSDK();

        // What TencentLiveRoomCtrlModule.openLiveOverActivity hands the page once the room was left.
        Bundle live = new Bundle();
        live.putLong("roomid", 7L);
        live.putString("anchor", "42");
        live.putString("program_id", "p1");
        live.putString("roomcover", "");
        live.putString("avatarurl", "");
        live.putString("nickname", "Anchor");
        live.putString("notify", "");
        live.putInt("room_type", 0);
        live.putInt("room_mode", 0);
        live.putBoolean("has_goods", true);
        Intent intent = new Intent(app, LiveOverActivity.class);
        intent.putExtras(live);
        Activity page = Robolectric.buildActivity(LiveOverActivity.class, intent).setup().get();

        // The live-over service's answer from the server stand-in: a live of no time and no viewers.
        TextView time = page.findViewById(R.id.live_over_live_time);
        for (int i = 0; i < 500 && !"00:00".contentEquals(time.getText()); i++) {
            idle();
        }
        assertEquals("00:00", time.getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.live_over_watch_count)).getText().toString());
        assertEquals("Anchor", ((TextView) page.findViewById(R.id.live_over_anchor_nickname)).getText().toString());
        assertTrue(page.findViewById(R.id.sale_money_root).isShown());
        assertEquals("直播时间较短，将不会保存回放", textOf(ShadowToast.getLatestToast().getView()));

        page.findViewById(R.id.live_over_close).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qqlive.launcher", main.getAction());
        assertEquals("flutter://qqlive.com/main_page", main.getDataString());
        assertTrue(page.isFinishing());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
