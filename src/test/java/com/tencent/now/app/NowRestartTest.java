/*
 * Drives a full start to the main screen so the app is signed in, then launches LauncherActivity a
 * second time and checks that, with a login already held, it forwards straight to LiveMainActivity
 * and finishes itself without any sign-in step.
 */
package com.tencent.now.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.now.app.startup.LauncherActivity;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class NowRestartTest {

    /** Once signed in, the launcher goes on to the main screen by itself (no splash configured). */
    @Test
    public void signedInLaunchGoesStraightToTheMainScreen() throws Exception {
        NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        Application app = RuntimeEnvironment.getApplication();
        // Drains every activity intent queued by the first start, so the intent read after the
        // loop below can only come from the second launcher.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        assertTrue(AppRuntime.getLoginManager().isLoggedIn());

        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Answers the permission request the new launcher made, if any, as the user granting all
        // of it; a null request is skipped.
        NowStart.grantRequestedPermissions(app, java.util.Collections.singletonList(launcher));
        // Runs the main looper for at most 100 rounds with a 20 ms sleep each, about two seconds
        // of wall time, and stops early once the launcher finishes.
        for (int i = 0; i < 100 && !launcher.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        // Skips intents without a component, such as implicit ones, to reach the first explicit
        // activity start.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LiveMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
