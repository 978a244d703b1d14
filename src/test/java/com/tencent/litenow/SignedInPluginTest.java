/*
 * Runs plugin calls for a user who is already signed in. signInAndStart reuses
 * ECRoomActivityTest's signIn and then starts LiveMainActivity, with no agreeProtocol call. The
 * tests clear the login data and read back the signed-out info, and feed a truncated vote-flag
 * reply to check that the Dart call still gets both flags false. They also drive the face-auth
 * page's JS bridge, checking that its face check is answered and that its verdict reaches the
 * waiting openFaceAuthPage call.
 */
package com.tencent.litenow;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.ilive.authcomponent.LiveAuthActivity;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.tencentlive.pages.room.ECRoomActivityTest;

import org.junit.Before;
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
import static org.robolectric.Shadows.shadowOf;

/** Plugin calls of a signed-in user, from program L's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class,
        instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice", "com.tencent.ilive.beautyfilter.imp"})
public class SignedInPluginTest {
    LiveMainActivity main;

    @Before
    public void signInAndStart() throws Exception {
        // Signing in comes first, so LiveMainActivity starts with an account already saved.
        new ECRoomActivityTest().signIn();
        main = LiteNowStart.startToMainActivity();
    }

    @Test
    public void afterTheLoginDataIsClearedTheLoginInfoIsTheSignedOutOne() {
        LiteNowStart.call(main, "flutter_base/account_plugin", "cleanLoginData", null);

        // After cleanLoginData every id field is empty, loginType is 0 and loginStatus is 1, the
        // same status LiteNowStartTest reads with no saved account.
        assertEquals("success {uid=, ticket=, loginType=0, tinyId=, loginStatus=1}",
                LiteNowStart.call(main, "flutter_base/account_plugin", "getLoginInfo", null)[0]);
    }

    @Test
    public void aVoteFlagReplyThatFailsToParseStillAnswersTheDartCall() throws Exception {
        // The reply is cut short: a field's tag with no value.
        String command = "ilive.commproxy.trpc.ilive-vote_anchor_svr-vote_anchor_svr-GetVoteFlag";
        ECRoomActivityTest.replies.put(command, new byte[]{8});
        Object[] answer = LiteNowStart.call(main, "flutter/ui_plugin", "isEnableVoteEntry", null);
        // Up to 100 turns of idling and a 20 ms sleep (about 2 s) wait for an answer; a failed
        // parse must still produce both flags as false.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("success {voteEntryShow=false, voteTipsShow=false}", answer[0]);
    }

    @Test
    public void theFaceAuthPageRunsTheFaceCheckAndItsVerdictGoesBackToTheDartCall() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "https://auth.example/face");
        Object[] answer = new Object[1];
        // The Result is written inline so that only a success is kept; an error or notImplemented
        // leaves answer[0] null, and the final check fails.
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("openFaceAuthPage", args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The page is built from the intent that openFaceAuthPage started, and its webView field
        // is the view whose client handles the jsbridge URLs.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveAuthActivity page = Robolectric.buildActivity(LiveAuthActivity.class, opened).setup().get();
        WebView web = page.webView;

        // The page's face check reaches the face SDK, which can't reach its service here: the page
        // hears code 1.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://verify/faceVerify?face_id=f1&order_no=o1&nonce=n1&sign=s1&callback=onFace");
        // After idling, the result goes to the callback named in the URL, onFace, as a javascript:
        // URL loaded into the WebView, with code 1 both at the top level and inside data.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onFace({\"code\":1,\"keepCallback\":false,\"data\":{\"code\":1}})",
                shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://verify/onVerifyFinish?result=2&msg=failed");
        // No looper idle comes between the onVerifyFinish URL and this check, so result 2 reaches
        // the Dart call, as the string 2, during shouldOverrideUrlLoading itself.
        assertEquals("2", answer[0]);
    }
}
