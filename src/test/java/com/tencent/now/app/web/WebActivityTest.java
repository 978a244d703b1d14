package com.tencent.now.app.web;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.hy.kernel.account.Account;
import com.tencent.litelive.module.payment.PaymentActivity;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.pb.IliveOpensdkCommonSvr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page opened by tnow://openpage/web, and what its page asks of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class WebActivityTest {

    @Test
    public void thePagesPayByTokenOpensThePayPageWhoseConfirmPays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The replies are protobuf bytes keyed as the app's requests are; the request sent under
        // the second key is read back below.
        SignedInBackend backend = new SignedInBackend();
        IliveOpensdkCommonSvr.GetPayInfoRsp info = new IliveOpensdkCommonSvr.GetPayInfoRsp();
        info.anchor_nick.set("anchor");
        info.amount.set(10);
        info.balance.set(50);
        backend.replies.put("1104/3", info.toByteArray());
        backend.replies.put("1104/2", new IliveOpensdkCommonSvr.PayByTokenRsp().toByteArray());
        AppRuntime.getTNowHandler().handle("tnow://openpage/web?url=https://pay.example/index.html", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The web page is the first activity started.
        Intent page = shadowOf(app).getNextStartedActivity();
        // and the main screen, opened beneath it
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Robolectric only records started intents, so the activity is built from the recorded
        // one.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        // The page's call names the token and a callback.
        web.mWebView.handleJsBridge("jsbridge://ui/payByToken?token=t1&callback=__cb1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent pay = shadowOf(app).getNextStartedActivity();
        // Resolving the intent through the package manager shows which activity it reaches.
        assertEquals(PaymentActivity.class.getName(), app.getPackageManager().resolveActivity(pay, 0).activityInfo.name);
        assertEquals("t1", pay.getStringExtra("payToken"));

        // the pay page shows what it pays; its confirm, tapped, pays by the token
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(pay).setClass(app, PaymentActivity.class)).setup().get();
        // Runs the main-thread work posted while the pay page started, before its confirm is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        TapAtCentre.tap(payment, payment.findViewById(R.id.confirm));
        IliveOpensdkCommonSvr.PayByTokenReq paid = new IliveOpensdkCommonSvr.PayByTokenReq();
        // Decodes the bytes the confirm sent, to check that they carry the page's token.
        paid.mergeFrom(backend.requests.get("1104/2"));
        assertEquals("t1", paid.pay_token.get());
        assertTrue(payment.isFinishing());
    }

    /** The page's getCurrent answers the signed-in user by the uin the app's servers know. */
    @Test
    public void thePagesGetCurrentAnswersTheUsersUin() throws Exception {
        WebActivity web = openSignedInPage();
        web.mWebView.handleJsBridge("jsbridge://account/getCurrent?callback=__cb2");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer runs in the page as a script URL, the last one loaded, and its JSON holds the
        // uin.
        String answer = shadowOf(web.mWebView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"uin\":" + Account.getUin()));
    }

    /** A link the page follows leads to another site's page, whose getCurrent gets no answer. */
    @Test
    public void anotherSitesPageReachedByALinkGetsNoAnswerToGetCurrent() throws Exception {
        WebActivity web = openSignedInPage();
        web.mWebView.loadUrl("https://en.wikipedia.org/wiki/Live_streaming");
        web.mWebView.handleJsBridge("jsbridge://account/getCurrent?callback=__cb2");
        shadowOf(Looper.getMainLooper()).idle();
        // The last load is still the other site's page, so no answer script was loaded.
        assertEquals("https://en.wikipedia.org/wiki/Live_streaming", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    /** The page shows one bar, the app's; a tap on its back closes the page. */
    @Test
    public void thePagesOneBarsBackClosesIt() throws Exception {
        WebActivity web = openSignedInPage();
        // The activity's own action bar stays hidden, which leaves only the title bar.
        assertFalse(web.findViewById(R.id.action_bar).isShown());
        TapAtCentre.tap(web, web.getTitleBar().leftView);
        assertTrue(web.isFinishing());
    }

    /** Signed in, the app's tnow link opens a web page. */
    static WebActivity openSignedInPage() throws Exception {
        // The SignedInBackend is built only for what its construction does; no reference to it is
        // kept.
        new SignedInBackend();
        AppRuntime.getTNowHandler().handle("tnow://openpage/web?url=https://page.example/index.html", null);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
