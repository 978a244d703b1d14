/*
 * Checks that an openAISee call carrying an avatar opens the feedback page. The page must load the
 * feedback address with the avatar as a query parameter, and the title bar's left button must
 * finish it.
 */
package com.tencent.litenow.feedback;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.R;
import com.tencent.litenow.activity.LiveMainActivity;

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
public class FeedbackActivityTest {

    @Test
    public void theFeedbackEntryOpensTheFeedbackPageWithTheUsersAvatarAndBackClosesIt() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // The screens that offer feedback come after the user agreed to the protocol.
        new MethodChannel(main.getFlutterView(), "flutter_base/apphelper_plugin").invokeMethod("agreeProtocol", null, null);
        Map<String, Object> args = new HashMap<>();
        args.put("avatar", "https://img.example/a.png");
        // With a null Result, only the started intent is checked, not a reply.
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("openAISee", args, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());

        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, opened).setup().get();
        // Idling before reading the URL lets any load posted during setup run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://feedback.example/?avatar=https%3A%2F%2Fimg.example%2Fa.png",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The title bar's left text closes this page, as it does on the simple web page.
        page.findViewById(R.id.leftText).performClick();
        assertTrue(page.isFinishing());
    }
}
