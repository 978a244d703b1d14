/*
 * Checks pages that the Dart side opens through the flutter/ui_plugin channel after startAndAgree
 * has reached LiveMainActivity and agreed. Web pages are started for a result. Each test takes the
 * request from the main activity's shadow, builds the page with Robolectric, acts on it, and then
 * hands the page's result back through receiveResult so the plugin can answer the waiting call.
 * The camera test instead clicks the take-photo item of the last dialog fragment shown and
 * inspects the capture intent.
 */
package com.tencent.litenow;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.litenow.activity.WebActivity;
import com.tencent.litenow.activity.WebActivityForNoTitle;
import com.tencent.now.app.TapAtCentre;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages the Dart side opens through the UI plugin's channel, from program L's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class UIPluginTest {
    LiveMainActivity main;

    @Before
    public void startAndAgree() {
        main = LiteNowStart.startToMainActivity();
        LiteNowStart.call(main, "flutter_base/apphelper_plugin", "agreeProtocol", null);
    }

    @Test
    public void theTopicPickedOnTheTopicPageGoesBackToTheDartCall() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "https://topic.example/pick");
        Object[] answer = LiteNowStart.call(main, "flutter/ui_plugin", "openTopicPage", args);
        // openTopicPage starts WebActivity for a result, so the request, with its intent, is read
        // through getNextStartedActivityForResult.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, request.intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The topic page's script hands the picked topic to the app through the JS bridge.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://createplan/giveTopicInfoToNative?topicTitle=Cooking&topicKey=t7");
        // The bridge call finishes the page at once, and its result code and result intent are
        // read from the page's shadow below.
        assertTrue(page.isFinishing());

        // receiveResult passes the page's result to the main activity under the original intent,
        // and idling lets the plugin answer. The expected text is the toString of a HashMap
        // holding the same two entries.
        shadowOf(main).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> topic = new HashMap<>();
        topic.put("topicTitle", "Cooking");
        topic.put("topicKey", "t7");
        assertEquals("success " + topic, answer[0]);
    }

    @Test
    public void theWebPagesBackImageShowsAndATapClosesThePage() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "https://topic.example/pick");
        LiteNowStart.call(main, "flutter/ui_plugin", "openTopicPage", args);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Idling after setup lets the page's pending main-thread work run before the back image's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();

        View back = page.findViewById(R.id.leftImage);
        assertTrue(back.isShown());
        // Tapping the back image must leave the page finishing.
        TapAtCentre.tap(page, back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingTheNoTitlePageAnswersTheDartCall() {
        Map<String, Object> link = new HashMap<>();
        link.put("url", "https://help.example/rules");
        link.put("isFullScreen", false);
        link.put("isLightStatusBar", true);
        link.put("statusBarColor", "#ffffff");
        // Only the answer after the page closes is checked here, not how the full-screen,
        // status-bar and colour arguments are used.
        Object[] answer = LiteNowStart.call(main, "flutter/ui_plugin", "openNoTitleWebpage", link);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(WebActivityForNoTitle.class, request.intent).setup().get();
        // The page is finished without any other action on it, and once its result is passed back
        // the Dart call's answer is success 0.
        page.finish();

        shadowOf(main).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success 0", answer[0]);
    }

    @Test
    public void takePhotoOpensTheCameraOnTheAppsFileProvider() {
        // These permissions are granted and external storage is mounted before the call, so the
        // test can go straight from the call to the photo dialog and the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Map<String, Object> args = new HashMap<>();
        args.put("photoCropType", 0);
        args.put("selectRatio", 0);
        LiteNowStart.call(main, "flutter/ui_plugin", "openCamera", args);
        // The photo chooser is taken to be the last fragment held by the main activity's fragment
        // manager, and its take-photo item is clicked.
        List<?> shown = main.getSupportFragmentManager().getFragments();
        ((DialogFragment) shown.get(shown.size() - 1)).getView().findViewById(com.tencent.ilive.R.id.tv_take_photo).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture is started with request code 102, and its EXTRA_OUTPUT Uri must have the
        // authority com.tencent.now.provider.
        assertEquals(102, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.tencent.now.provider", photo.getAuthority());
    }
}
