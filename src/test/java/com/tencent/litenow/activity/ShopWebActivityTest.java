/*
 * Drives the goods-picking round trip under Robolectric. A Dart call on the UI channel makes the
 * main activity start the shop page for a result. A JS-bridge URL on that page closes it with
 * result code 202, and feeding that result back to the main activity completes the waiting Dart
 * call. The main looper is idled after each step so posted work runs before the next assertion.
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class ShopWebActivityTest {

    @Test
    public void theGoodsPickedOnTheShopPageGoBackToTheDartCall() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // The protocol is agreed first, with no result callback, before the shop call is made.
        new MethodChannel(main.getFlutterView(), "flutter_base/apphelper_plugin").invokeMethod("agreeProtocol", null, null);
        Map<String, Object> args = new HashMap<>();
        args.put("url", "https://shop.example/pick");
        ArrayList<String> ids = new ArrayList<>();
        ids.add("g1");
        args.put("good_ids", ids);
        // A one-slot array lets the anonymous Result store the reply that the final assertion
        // reads. The error and notImplemented paths store marker strings, so a wrong path shows in
        // the failure message.
        final Object[] answer = new Object[1];
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("combineGoods", args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = "error " + errorCode;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The shop page is started for a result, so its intent is read from the main activity's
        // shadow rather than the application's.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ShopWebActivity.class.getName(), request.intent.getComponent().getClassName());

        ShopWebActivity page = Robolectric.buildActivity(ShopWebActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.webview);
        // The shop page's script hands the picked goods to the app through the JS bridge.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://shopwindow/takeGoodsIdToNative?goods_id_list=%5B%22g1%22%2C%22g2%22%5D&group_goods_time=7");
        assertTrue(page.isFinishing());
        assertEquals(202, shadowOf(page).getResultCode());

        // Robolectric does not route the result back by itself, so the page's code and intent are
        // handed to the main activity here.
        shadowOf(main).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The reply holds the ids from the bridge URL, ["g1","g2"], not the single "g1" passed in,
        // then '#' and the group_goods_time 7.
        assertEquals("[\"g1\",\"g2\"]#7", answer[0]);
    }
}
