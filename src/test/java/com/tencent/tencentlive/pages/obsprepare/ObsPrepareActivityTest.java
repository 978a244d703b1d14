/*
 * Drives the OBS prepare page in Robolectric. The test binds WnsMain's binder in-process and opens
 * the page with the Dart plugin call. It waits for the stream info answer to empty the address
 * fields, copies the code and checks the share dialog. It then starts the stream check and
 * advances the clock until the check dialog closes, and finally follows the guide link. The
 * private idle helper advances the main looper, sleeps 20 ms so background threads can post their
 * results, and drains the looper again. Every wait in the test goes through that helper.
 */
package com.tencent.tencentlive.pages.obsprepare;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.obspreparecomponent.ObsCheckStreamDialog;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;


import static com.tencent.now.app.TapAtCentre.tap;
import static com.tencent.tencentlive.pages.livestart.ECLiveStartActivityTest.invoke;
import static com.tencent.tencentlive.pages.livestart.ECLiveStartActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class, instrumentedPackages = "com.tencent.ilivesdk.avmediaservice")
public class ObsPrepareActivityTest {

    @Test
    public void theAnchorGetsTheStreamAddressCopiesItAndTheCheckGivesUpWithoutAStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's secure settings start with no ANDROID_ID, so a fixed value is put in
        // before the WNS link is bound.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Every bindService for this component name gets the binder from WnsMain's onBind, because
        // Robolectric would not create the service itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        invoke(main, "flutter_base/apphelper_plugin", "agreeProtocol", null);

        // The Dart program list's OBS entry.
        Map<String, Object> program = new HashMap<>();
        program.put("programId", "p1");
        program.put("programDesc", "first show");
        program.put("roomId", "");
        program.put("avatar", "");
        program.put("cover", "");
        invoke(main, "flutter/ui_plugin", "openObsPrepare", program);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ObsPrepareActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(ObsPrepareActivity.class, opened).setup().get();
        // The server stand-in answers the stream info request with an empty address and key.
        TextView url = page.findViewById(R.id.tv_rtmp_url);
        // The loop stops as soon as the address is empty. If it never empties, it gives up after
        // 500 rounds (at least 10 s of 20 ms sleeps), and the assertion below fails.
        for (int i = 0; i < 500 && url.getText().length() > 0; i++) {
            // With Duration.ZERO no clock time passes; only the helper's sleep gives the WNS
            // thread time to deliver the answer.
            idle(Duration.ZERO);
        }
        assertEquals("", url.getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_rtmp_code)).getText().toString());
        View start = page.findViewById(R.id.tv_obs_start_live);
        assertTrue(start.isShown());
        // An empty address and key must not disable the start button.
        assertTrue(start.isEnabled());

        tap(page, page.findViewById(R.id.tv_rtmp_code_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the clip's label is checked here, not the copied text.
        assertEquals("rtmp_code", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("复制成功", textOf(ShadowToast.getLatestToast().getView()));
        // One more round lets work posted by the copy handler run before the latest dialog is
        // read.
        idle(Duration.ZERO);
        // Copying offers the address to share, on WeChat or QQ.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The share dialog is dismissed so that the dialog found after the start tap can only be
        // the check dialog.
        share.dismiss();

        // Starting checks the stream every 2 s; no stream arrives, so after eight checks it gives up.
        tap(page, start);
        idle(Duration.ZERO);
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof ObsCheckStreamDialog);
        assertTrue(check.isShowing());
        // The start button stays disabled while the check dialog runs.
        assertFalse(start.isEnabled());
        // 400 rounds of 500 ms allow 200 s of clock. Eight checks 2 s apart take 16 s, so the loop
        // normally ends after about 32 rounds.
        for (int i = 0; i < 400 && check.isShowing(); i++) {
            idle(Duration.ofMillis(500));
        }
        // An extra round after the dialog closes lets the toast and the button's re-enable, posted
        // with the close, run.
        idle(Duration.ZERO);
        assertFalse(check.isShowing());
        assertEquals("推流异常，请检查推流设置", textOf(ShadowToast.getLatestToast().getView()));
        // After the failed check the button is enabled again, so the anchor can retry.
        assertTrue(start.isEnabled());

        // The guide link opens the OBS guide page.
        tap(page, page.findViewById(R.id.tv_guide));
        // Takes the guide intent from the queue; the copy and check steps must not have started
        // any activity, or this would read the wrong intent.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(ObsGuideEasyActivity.class.getName(), guide.getComponent().getClassName());
        // Building the guide page from its intent checks that setup does not finish it at once.
        assertFalse(Robolectric.buildActivity(ObsGuideEasyActivity.class, guide).setup().get().isFinishing());
    }

    private static void idle(Duration time) throws InterruptedException {
        // idleFor advances the clock and runs tasks due by then. The sleep lets other threads
        // post. The final idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
