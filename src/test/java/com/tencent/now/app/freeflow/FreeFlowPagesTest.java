/*
 * Checks that the free-data deep link starts FreeFlowWebActivity, and that the page's web view
 * stores the phone number a savePhoneNO bridge call carries and answers the callback it names. The
 * test first binds WnsMain inside the process and clears out every activity started at boot. It
 * then routes the link through the app's TNow handler and builds the activity that was started. It
 * finds the page's OfflineWebView by walking the view tree and feeds it the bridge URL. Last, it
 * reads the number back from StoreMgr and checks the web view's last loaded URL.
 */
package com.tencent.now.app.freeflow;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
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

/** tnow://openpage/freeflow_tongcai opens the free-data detail page, whose script hands back the phone number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class FreeFlowPagesTest {

    /**
     * Searches depth first: the view itself if it is an OfflineWebView, otherwise the first match
     * among its children in index order, otherwise null.
     */
    private static OfflineWebView findWebView(View view) {
        if (view instanceof OfflineWebView) {
            return (OfflineWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                OfflineWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailPageKeepsThePhoneNumberItsScriptSends() {
        Application app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        // Idling runs the boot work queued on the main looper. The empty loop after it pops every
        // activity started so far, so the next read of started activities sees only the one the
        // link starts.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        AppRuntime.getTNowHandler().handle("tnow://openpage/freeflow_tongcai", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeFlowWebActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views, including the
        // web view, exist before the tree search.
        FreeFlowWebActivity page = Robolectric.buildActivity(FreeFlowWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        OfflineWebView web = findWebView(page.getWindow().getDecorView());
        // The assertion needs handleJsBridge to return true for this URL. The __cb1 named in the
        // URL is the function the reply must call, as the last assertion checks.
        assertTrue(web.handleJsBridge("jsbridge://freeflow/savePhoneNO?phoneno=13800000000&callback=__cb1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The "" default makes a missing save fail the comparison instead of matching some other
        // value.
        assertEquals("13800000000", StoreMgr.getString("freeflow_phone_number", ""));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:__cb1("));
    }
}
