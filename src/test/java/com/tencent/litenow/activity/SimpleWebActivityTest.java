/*
 * Checks that an openSimpleWebpage call on the UI channel starts the simple web page, that the
 * page loads the given URL unchanged, and that the title bar's left button finishes it.
 */
package com.tencent.litenow.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class SimpleWebActivityTest {

    @Test
    public void aDartLinkOpensTheSimpleWebPageWhichLoadsItAndClosesFromTheTitleBar() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        Map<String, Object> link = new HashMap<>();
        link.put("url", "https://help.example/rules");
        link.put("isFullScreen", false);
        link.put("isLightStatusBar", true);
        link.put("statusBarColor", "#ffffff");
        // A null Result means no reply is awaited; the started intent is the only output checked.
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("openSimpleWebpage", link, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is started without a result, so the application's shadow records its intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), opened.getComponent().getClassName());

        SimpleWebActivity page = Robolectric.buildActivity(SimpleWebActivity.class, opened).setup().get();
        // The URL reaches the web view exactly as passed, with none of the display keys added to
        // it.
        assertEquals("https://help.example/rules", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // With no history to go back through, the title bar's back closes the page.
        page.findViewById(R.id.leftText).performClick();
        assertTrue(page.isFinishing());
    }
}
