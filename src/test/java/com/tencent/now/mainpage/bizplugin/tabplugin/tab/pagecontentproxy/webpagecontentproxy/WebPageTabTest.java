/*
 * Checks that pages shown in web tabs are loaded with a "_t" query parameter. The first test
 * starts the app's main screen through a non-public static starter reached by reflection, clicks
 * the nearby tab and scans the window's views for a WebView whose URL carries that parameter. The
 * second test hosts the nearby page fragment directly, with a URL whose query is empty.
 * collectLoadedUrls walks the view tree depth-first and gathers the current URL of each WebView.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.now.app.NowApplication;
import com.tencent.now.mainpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class WebPageTabTest {

    @Test
    public void showingTheNearbyTabLoadsItsPageWithTheLoadTimeInItsQuery() throws Exception {
        // startToMainScreen is not public, so it is looked up by name with its Intent and long
        // parameter types, and setAccessible allows the call.
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        // The receiver is null because the method is static; the returned object is the activity
        // that holds the home tabs.
        Activity main = (Activity) start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);

        // performClick runs the tab's click listener at once, and the idle afterwards runs what
        // that listener posted.
        main.findViewById(R.id.home_tab_nearby).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // assets/config_home.json: the Nearby tab's page, with the load's time in its query
        List<String> loaded = new ArrayList<>();
        collectLoadedUrls(main.getWindow().getDecorView(), loaded);
        // The assertion message is the list itself, so a failure shows every URL that was found;
        // Uri.parse gives null for "_t" when the parameter is absent.
        assertTrue(loaded.toString(), loaded.stream().anyMatch(url -> url.startsWith("https://now.example/mobile/nearby.html?")
                && Uri.parse(url).getQueryParameter("_t") != null));
    }

    @Test
    public void aPageWithUnderscoreTInItsPathAlsoGetsTheLoadTime() {
        // The same shadow setting as in NearbyPageContentProxyTest keeps unbindService from
        // calling onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The path already contains the letters _t and the query after the question mark is empty,
        // yet the load must still give _t a query value.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NearbyPageContentProxy.create("https://now.example/mobile/hot_topic.html?")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> loaded = new ArrayList<>();
        collectLoadedUrls(activity.getWindow().getDecorView(), loaded);
        assertTrue(loaded.toString(), loaded.stream().anyMatch(url -> Uri.parse(url).getQueryParameter("_t") != null));
    }

    /**
     * WebView is itself a ViewGroup, so its children are walked too; a WebView that has loaded
     * nothing has a null URL and is skipped.
     */
    private static void collectLoadedUrls(View view, List<String> urls) {
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            urls.add(((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLoadedUrls(((ViewGroup) view).getChildAt(i), urls);
            }
        }
    }
}
