/*
 * Two tests of launch screens under the real NowApplication. The first binds WNS in-process and
 * drains the activities started during start-up. It then opens SplashActivity with a picture
 * splash's extras, taps the image, and walks the started-activity queue to the LiveMainActivity
 * intent to check the link it carries. The second sets up two plain activities and then
 * PreloadActivity, and checks that all three are finishing.
 */
package com.tencent.now.app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's splash page leaves for the main page with the splash's link; the preload page clears the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class SplashPagesTest {

    @Test
    public void tapOnThePictureOpensTheMainPageWithItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Makes bindService to the WnsMain component return the binder of a service set up here,
        // instead of finding no service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        shadowOf(Looper.getMainLooper()).idle();
        // The empty body is deliberate: each call removes one intent, so the queue is drained and
        // later reads see only what the splash starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // the extras SplashMgr gives a picture splash of 3 s
        Intent intent = new Intent(app, SplashActivity.class);
        intent.putExtra("jump_url", "tnow://openpage/web?url=https://act.example/splash.html");
        intent.putExtra("btn_color", 0xFFFFFFFF);
        intent.putExtra("media_path", "file:///data/splash/1.png");
        intent.putExtra("media_type", 0);
        intent.putExtra("duration", 3000);
        intent.putExtra("id", 7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Right after setup the splash is still open; finishing has to follow the tap.
        assertTrue(!splash.isFinishing());

        tapFingerSized(splash, splash.findViewById(R.id.splash_image));

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        // Other intents may come before the main page's, so they are skipped. next ends null if no
        // intent names LiveMainActivity.
        while (next != null && !LiveMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(next != null);
        // The jump_url extra comes back under the key splash_jump_url.
        assertEquals("tnow://openpage/web?url=https://act.example/splash.html", next.getStringExtra("splash_jump_url"));
    }

    @Test
    public void preloadPageClosesEveryRunningScreenAndItself() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();

        PreloadActivity preload = Robolectric.buildActivity(PreloadActivity.class).setup().get();

        // These two activities are never told to finish here, so only PreloadActivity's setup can
        // have finished them.
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(preload.isFinishing());
    }
}
