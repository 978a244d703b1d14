/*
 * Checks that handing the tnow openpage link to the app's TNow handler starts
 * PhoneCertificationWebActivity with a url extra containing phone_certification. WNS is bound
 * in-process first, and activities already started are drained so that the next started activity
 * is the one the link opened.
 */
package com.tencent.now.app.phonecertification;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** tnow://openpage/phone_certification opens the phone certification web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class PhoneCertificationWebActivityTest {

    @Test
    public void linkOpensTheCertificationPage() {
        Application app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        AppRuntime.getTNowHandler().handle("tnow://openpage/phone_certification", null);
        // The start may be posted to the main looper rather than made inside handle; idling runs
        // it before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneCertificationWebActivity.class.getName(), started.getComponent().getClassName());
        // Only a substring of the url is checked, so the rest of the address may change without
        // breaking the test.
        assertTrue(started.getStringExtra("url").contains("phone_certification"));
    }
}
