/*
 * Resolves the main page's tab links through the app's tcall handler under NowApplication and
 * checks the type of each proxy returned. The follow proxy's fragment is then attached to a host
 * activity, made visible and shown. The test then checks that its list view exists.
 */
package com.tencent.hy.module.callproto;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.tencent.hy.module.MainPageContentProxy.FollowPageContentProxy;
import com.tencent.hy.module.MainPageContentProxy.RecommendPageContentProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.mainpage.widget.homepage.LiteHomePager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main page's follow and recommend tabs come from their tcall:// links, and the follow tab's
 * page builds its list once shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class HomeTabsTest {

    @Test
    public void tabLinksCreateTheirPagesAndTheFollowPageShows() {
        // Stops Robolectric from calling onServiceDisconnected when the app unbinds a service
        // during the run.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Object follow = AppRuntime.getTCallHandler().call(Uri.parse("tcall://pagecontent/follow?versioncode=1"), null);
        Object recommend = AppRuntime.getTCallHandler().call(Uri.parse("tcall://pagecontent/recommend?versioncode=1"), null);
        assertTrue(follow instanceof FollowPageContentProxy);
        assertTrue(recommend instanceof RecommendPageContentProxy);
        // A link asking for a newer version than the installed one makes no page.
        assertNull(AppRuntime.getTCallHandler().call(Uri.parse("tcall://pagecontent/follow?versioncode=999999999"), null));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The proxy returned by the first link is reused, so the page shown is the one that link
        // created.
        FollowPageContentProxy followPage = (FollowPageContentProxy) follow;
        LiteHomePager pager = (LiteHomePager) followPage.getFragment();
        // commitNow attaches the fragment synchronously, so it is in place before setVisible and
        // onShow are called on it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, pager).commitNow();
        followPage.setVisible(true);
        pager.onShow();
        // Runs any work queued on the main looper before the list view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("follow list not built", pager.getListView());
    }
}
