/*
 * Logs out through Settings, then starts the program a second time. The test opens Settings
 * through OpenSettingPageImpl, taps the log-out button and the confirm dialog's item, and waits on
 * the ProcessExit rule. After the checks, AppRuntime.init and a fresh LauncherActivity make the
 * second start, which is polled for the activity it opens. lastStarted is also called from
 * KickoutTest and MePageTest.
 */
package com.tencent.now.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.hy.module.login.HuaYangLoginActivity;
import com.tencent.hy.module.pseudoproto.OpenSettingPageImpl;
import com.tencent.now.R;
import com.tencent.now.app.settings.SettingActivity;
import com.tencent.now.app.startup.LauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class LogoutTest {

    @Rule
    public final ProcessExit exit = new ProcessExit();

    /** The last activity the program started. */
    static Intent lastStarted(Application app) throws Exception {
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = NowStart.activityOf(app, next) == null ? last : next;
        }
        return last;
    }

    /** Settings' log out (LCS command 2), tapped, ends at the login screen; the next start asks for sign-in. */
    @Test
    public void logOutEndsAtTheLoginScreenAndANewStartAsksForSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        new OpenSettingPageImpl().process(new HashMap<String, String>(), null);
        // Settings is built from the intent that OpenSettingPageImpl started.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, lastStarted(app)).setup().get();
        TapAtCentre.tap(settings, settings.findViewById(R.id.zhuXiaoBtn));
        ArrayList<View> item = new ArrayList<>();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm item is found by the same text as the log-out button, and the first match is
        // touched.
        confirm.getWindow().getDecorView().findViewsWithText(item,
                settings.getString(R.string.strZhuXiao), View.FIND_VIEWS_WITH_TEXT);
        TapAtCentre.touch(confirm, item.get(0));
        exit.await();

        assertFalse(AppRuntime.getLoginManager().isLoggedIn());
        assertEquals(HuaYangLoginActivity.class, NowStart.activityOf(app, lastStarted(app)));
        // The Settings screen closes as part of the log-out.
        assertTrue(settings.isFinishing());

        // the program's process starts again; the LCS service kept its signed-out account
        AppRuntime.init(app, R.xml.appruntime);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class)).setup().get();
        NowStart.grantRequestedPermissions(app, Collections.singletonList(launcher));
        Class<? extends Activity> next = null;
        // The loop runs at most 1000 rounds with a 20 ms sleep each, about 20 seconds, and ends at
        // the first started intent that resolves to a class.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            next = started == null ? null : NowStart.activityOf(app, started);
        }
        assertEquals(HuaYangLoginActivity.class, next);
    }
}
