package com.tencent.litenow;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tencent.litenow.activity.LauncherActivity;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.signin.SignInServer;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start command of program L: starts the stand-ins of the servers its jobs reach, runs it from its
 * Application (LiveToolApplication) and its launcher activity to LiveMainActivity, then does the
 * absent Dart side's part and no more: it calls the plugins' channels through the FlutterView
 * messenger as the Dart screens would, and prints each answer and the activity each call opens.
 * Not a test (run with -Dtest=LiteNowStart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class LiteNowStart {

    @Test
    public void start() throws Exception {
        startStandIns();
        LiveMainActivity main = startToMainActivity();
        System.out.println("== " + main.getClass().getName() + " shows " + main.getFlutterView());

        call(main, "flutter_base/apphelper_plugin", "agreeProtocol", null);
        call(main, "flutter_base/account_plugin", "getLoginInfo", null);
        Map<String, Object> program = new HashMap<>();
        program.put("programId", "");
        program.put("programDesc", "");
        program.put("roomId", "");
        program.put("avatar", "");
        program.put("cover", "");
        call(main, "flutter/ui_plugin", "openLivePreparePage", program);
    }

    /**
     * Starts the stand-ins of the servers the jobs reach: the sign-in servers (phone sign-in, the
     * WeChat code exchange), reached as the JVM's HTTPS proxy, their certificate in the JVM's trust
     * store.
     */
    static void startStandIns() throws Exception {
        InetSocketAddress signIn = SignInServer.start();
        System.setProperty("https.proxyHost", signIn.getHostString());
        System.setProperty("https.proxyPort", String.valueOf(signIn.getPort()));
        System.setProperty("javax.net.ssl.trustStore", SignInServer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", SignInServer.PASSWORD);
    }

    /**
     * Binds WNS in-process (Robolectric creates no service on bindService; without a binder WNS
     * would stop and rebind without end), starts LauncherActivity by the launcher action the
     * manifest gives it and follows the activity it opens, which must be LiveMainActivity.
     */
    static LiveMainActivity startToMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        Intent launch = new Intent("com.livesdk.launcher");
        launch.setClass(app, LauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        System.out.println("== started " + launcher.getClass().getName());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("== opens " + next);
        if (next == null || next.getComponent() == null
                || !LiveMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("LauncherActivity did not open LiveMainActivity");
        }
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Sends one call on a channel through the activity's FlutterView, prints the answer (or that
     * none came) and the activity the call opened.
     */
    static Object[] call(LiveMainActivity main, String channel, String method, Object arguments) {
        final Object[] answer = new Object[1];
        System.out.println("== call " + channel + " " + method + (arguments == null ? "" : " " + arguments));
        try {
            new MethodChannel(main.getFlutterView(), channel).invokeMethod(method, arguments, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    answer[0] = "success " + result;
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    answer[0] = "error " + errorCode + " " + errorMessage + " " + errorDetails;
                }

                @Override
                public void notImplemented() {
                    answer[0] = "notImplemented";
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            answer[0] = "threw " + e;
            e.printStackTrace(System.out);
        }
        System.out.println("   answers " + (answer[0] == null ? "nothing" : answer[0]));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("   opens " + (opened == null ? "no activity" : opened.getComponent() + " " + opened.getExtras()));
        return answer;
    }
}
