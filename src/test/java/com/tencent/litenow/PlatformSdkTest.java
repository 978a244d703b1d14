/*
 * Runs the sign-in and share calls that the Dart login and share pages make, against replies
 * queued in ECRoomActivityTest.replies under their command names. startAndAgree starts the sign-in
 * servers, reaches LiveMainActivity, queues the IM signature reply, binds WNS, clears
 * LiveSDK.engine and sends agreeProtocol. signIn queues a login reply for a uid, sends the call,
 * and polls the main looper until TIMManager reports that uid. phone polls until the call has any
 * answer. The share tests read the last request the platform classes recorded in their static
 * lists.
 */
package com.tencent.litenow;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.loginservice.proto.nano.LoginReply;
import com.tencent.ilivesdk.loginservice.proto.nano.TicketInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.litenow.account.LoginManager;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.litenow.utils.CommonDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.signin.SignInServer;
import com.tencent.signin.SignInService;
import com.tencent.tauth.Tencent;
import com.tencent.tencentlive.pages.room.ECRoomActivityTest;
import com.tencent.trpcprotocol.tlive.imServer.imServer.nano.GetIMUserSigRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program L's QQ, WeChat and phone jobs, as its Dart pages ask for them on the plugins' channels: the
 * platform authorises at once and the account logs in with the login server and then signs in to
 * IM, whose server can sign it out again; shares are handed to the platform and end as shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class,
        instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice", "com.tencent.ilive.beautyfilter.imp"})
public class PlatformSdkTest {
    LiveMainActivity main;

    @Before
    public void startAndAgree() throws Exception {
        LiteNowStart.startStandIns();
        main = LiteNowStart.startToMainActivity();
        GetIMUserSigRsp sig = new GetIMUserSigRsp();
        sig.sig = "im-sig";
        // The IM signature reply is queued before any test runs, because each sign-in here goes on
        // to an IM login that needs it.
        ECRoomActivityTest.replies.put("ilive.commproxy.trpc.tlive-im_server-im_server-GetIMUserSig", MessageNano.toByteArray(sig));
        ECRoomActivityTest.bindWns();
        // The SDK starts for this test's application, as on the app's first start.
        LiveSDK.engine = null;
        LiteNowStart.call(main, "flutter_base/apphelper_plugin", "agreeProtocol", null);
    }

    @Test
    public void qqSignInLogsTheAccountInAndSignsInToIm() throws Exception {
        // loginType 1 is the QQ path: its answer must carry errCode=0, and IM must then report
        // 10001, the uid from the queued login reply.
        assertTrue(loginWithAuth(1, 10001L).contains("errCode=0"));
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void anObserverAddedWhileTheQqSignInRunsHearsTheSignedInAccount() throws Exception {
        // A one-element array lets the lambda, which runs later on the main thread, hand back what
        // the observer heard.
        final String[] heard = new String[1];
        // Added on the main thread's next turn, after loginWithAuth has set state 2.
        new Handler(Looper.getMainLooper()).post(() -> LoginManager.addObserver(
                (status, uid, ticket, tinyId) -> heard[0] = status + " " + uid));
        assertTrue(loginWithAuth(1, 10001L).contains("errCode=0"));
        // The observer writes status and uid as one string, so the result must be status 3
        // delivered together with the uid passed to loginWithAuth; if nothing is heard, heard[0]
        // stays null and the check fails.
        assertEquals("3 10001", heard[0]);
    }

    @Test
    public void weChatSignInTradesTheCodeAndLogsTheAccountIn() throws Exception {
        // loginType 2 is the WeChat path, and the uid 10002 again comes from the reply that signIn
        // queues.
        assertTrue(loginWithAuth(2, 10002L).contains("errCode=0"));

        // the WeChat account (WeChat is the sign-in stand-in's platform 1)
        assertEquals(SignInService.signIn(main, 1).openId,
                BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().openId);
        assertEquals("10002", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void phoneSignInRefusesBadNumbersAndAWrongCodeAndSignsInWithTheTextedCode() throws Exception {
        // An empty number and the seven-digit 1380013 both answer errCode=-3, and only the
        // eleven-digit number gets errCode=0. The sign-in below reads the code sent to that number
        // from SignInServer.codes.
        assertTrue(phone("getPhoneCheckCode", "", null).contains("errCode=-3"));
        assertTrue(phone("getPhoneCheckCode", "1380013", null).contains("errCode=-3"));
        assertTrue(phone("getPhoneCheckCode", "13800138000", null).contains("errCode=0"));
        // The wrong code goes through phone, not signIn, so no login reply is queued for it, and
        // the answer is errCode=100004.
        assertTrue(phone("loginWithPhone", "13800138000", "wrong").contains("errCode=100004"));

        // With the right code the call goes through signIn, which queues the reply for uid 10003
        // and waits for IM; the phone number itself becomes the login info's openId.
        assertTrue(signIn("loginWithPhone", phoneArgs("13800138000", SignInServer.codes.get("13800138000")), 10003L).contains("errCode=0"));
        assertEquals("13800138000", BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().openId);
        assertEquals("10003", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void theImServersForceOfflineShowsTheKickOutNotice() throws Exception {
        loginWithAuth(1, 10001L);

        // forceOffline is called on the IM manager directly, and the looper is idled so the
        // main-thread work it sets off runs before the latest dialog is read.
        TIMManager.getInstance().forceOffline();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("下线通知", ((CommonDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
    }

    @Test
    public void qqAndQzoneSharesReachQqAndEndAsShared() {
        Map<String, Object> share = new HashMap<>();
        share.put("title", "my live");
        share.put("targetUrl", "https://share-host.example/r/1");

        // Both QQ shares answer success 200, and the last entries of the static qqShares and
        // qzoneShares lists carry the title and targetUrl that were sent.
        assertEquals("success 200", LiteNowStart.call(main, "flutter_base/share_plugin", "shareToQQ", share)[0]);
        assertEquals("success 200", LiteNowStart.call(main, "flutter_base/share_plugin", "shareToQzone", share)[0]);
        assertEquals("my live", last(Tencent.qqShares).getString("title"));
        assertEquals("https://share-host.example/r/1", last(Tencent.qzoneShares).getString("targetUrl"));
    }

    @Test
    public void weChatSharesAndMiniProgramsReachWeChat() {
        Map<String, Object> share = new HashMap<>();
        // With shareType 1 and a url, shareWx sends a SendMessageToWX request whose message title
        // is the one given.
        share.put("shareType", 1);
        share.put("title", "my live");
        share.put("url", "https://share-host.example/r/1");
        assertEquals("success 200", LiteNowStart.call(main, "flutter_base/share_plugin", "shareWx", share)[0]);
        assertEquals("my live", ((SendMessageToWX.Req) last(WXAPIFactory.sent)).message.title);

        Map<String, Object> mini = new HashMap<>();
        mini.put("title", "my shop");
        mini.put("mp_ghid", "gh_1");
        // The mini-program share answers success 0, not the 200 that shareWx gives, and it is also
        // sent as a SendMessageToWX request.
        assertEquals("success 0", LiteNowStart.call(main, "flutter/ui_plugin", "shareToWxFriend", mini)[0]);
        assertEquals("my shop", ((SendMessageToWX.Req) last(WXAPIFactory.sent)).message.title);

        // userName is added to the same map before openMiniProgram, which sends a
        // WXLaunchMiniProgram request; its answer is not checked.
        mini.put("userName", "gh_1");
        LiteNowStart.call(main, "flutter/ui_plugin", "openMiniProgram", mini);
        assertEquals("gh_1", ((WXLaunchMiniProgram.Req) last(WXAPIFactory.sent)).userName);
    }

    /** The Dart login page's QQ or WeChat sign-in, as signIn makes it. */
    String loginWithAuth(int loginType, long uid) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        // loginType picks the platform: the tests above use 1 for QQ and 2 for WeChat.
        args.put("loginType", loginType);
        return signIn("loginWithAuth", args, uid);
    }

    /**
     * A sign-in call of the Dart login page, with the login server's answer for the account (its
     * uid), and the call's answer once the account has signed in to IM too.
     */
    String signIn(String method, Map<String, Object> args, long uid) throws InterruptedException {
        LoginReply login = new LoginReply();
        login.uid = uid;
        login.ticketInfo = new TicketInfo();
        login.ticketInfo.authKey = "ticket";
        // The login reply, with this uid and an authKey of ticket, is queued under the Login
        // command before the call, so the account logs in as that uid.
        ECRoomActivityTest.replies.put("ilive.commproxy.trpc.LoginSvr.Login", MessageNano.toByteArray(login));
        Object[] answer = LiteNowStart.call(main, "flutter_base/account_plugin", method, args);
        // Polls up to 1000 turns, idling the main looper and sleeping 20 ms per turn (about 20 s
        // at most), until IM reports the uid. The answer is returned either way, so a timeout
        // shows up in the caller's asserts.
        for (int i = 0; i < 1000 && !String.valueOf(uid).equals(TIMManager.getInstance().getLoginUser()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return String.valueOf(answer[0]);
    }

    /** A phone call of the Dart login page, answered once the portal has answered. */
    String phone(String method, String phone, String code) throws InterruptedException {
        Object[] answer = LiteNowStart.call(main, "flutter_base/account_plugin", method, phoneArgs(phone, code));
        // This is the same 1000-turn, 20 ms poll as in signIn, but it stops as soon as the Result
        // has stored an answer. String.valueOf turns a missing answer into the text null.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return String.valueOf(answer[0]);
    }

    // A null code, as getPhoneCheckCode is sent, is still put into the map under the code key.
    static Map<String, Object> phoneArgs(String phone, String code) {
        Map<String, Object> args = new HashMap<>();
        args.put("phone", phone);
        args.put("code", code);
        return args;
    }

    static <T> T last(List<T> list) {
        // list.get(-1) throws on an empty list, so a share that recorded nothing fails the test
        // here.
        return list.get(list.size() - 1);
    }
}
