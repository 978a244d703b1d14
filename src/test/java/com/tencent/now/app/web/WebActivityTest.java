package com.tencent.now.app.web;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tencent.litelive.module.payment.PaymentActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** A web page opened by tnow://openpage/web, and what its page asks of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class WebActivityTest {

    @Test
    public void thePagesPayByTokenOpensThePayPage() {
        Application app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        AppRuntime.getTNowHandler().handle("tnow://openpage/web?url=https://pay.example/index.html", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        // and the main screen, opened beneath it
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        web.mWebView.handleJsBridge("jsbridge://ui/payByToken?token=t1&callback=__cb1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), app.getPackageManager().resolveActivity(pay, 0).activityInfo.name);
        assertEquals("t1", pay.getStringExtra("payToken"));
    }
}
