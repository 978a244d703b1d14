/*
 * Hosts the Flutter UI, registers the app's native plugins on it, and sends deep-link URIs to Dart
 * over the "flutter_event/route" event channel. A URI from the "uri" extra waits in pendingUri
 * until Dart listens; it is then sent once through eventSink and cleared. onListen and the
 * "autoLoginFinish" local broadcast both retry the send. The "EDIT_PLAN" broadcast calls
 * "go_edit_plan" on the "edit_plan" channel. Activity results, permission results and lifecycle
 * calls go to the UI plugin while it is set.
 */
package com.tencent.litenow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.litenow.utils.LogUtil;
import com.tencent.tencentlive.tencentlivedatareport.impl.TLReportUtils;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.AccountPlugin;
import io.flutter.plugins.AppConfigPlugin;
import io.flutter.plugins.AppHelperPlugin;
import io.flutter.plugins.AppStatusPlugin;
import io.flutter.plugins.ChannelPlugin;
import io.flutter.plugins.CrashReportPlugin;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.plugins.LivePlugin;
import io.flutter.plugins.LogPlugin;
import io.flutter.plugins.NetstatusPlugin;
import io.flutter.plugins.ReportPlugin;
import io.flutter.plugins.SharePlugin;
import io.flutter.plugins.UIPlugin;
import io.flutter.plugins.UpgradePlugin;
import io.flutter.view.FlutterView;

public class LiveMainActivity extends ExFlutterActivity implements EventChannel.StreamHandler {
    public UIPlugin uiPlugin;
    /**
     * Main-thread handler created in onCreate; it runs the after-first-frame step 100 ms later.
     */
    public Handler mainHandler;
    /**
     * Called on the main thread 100 ms after the first Flutter frame, through
     * runDelayedFirstFrame.
     */
    public final void onDelayedFrame() {

    }


    // 处理跳转
    public boolean uriPending;
    /**
     * Sink for the route event channel. It is null until Dart starts listening and is set in
     * onListen; while it is null, URIs wait in pendingUri and uriPending is true.
     */
    public EventChannel.EventSink eventSink;
    /**
     * URI string waiting to reach Dart; it is set to null as soon as it is sent, so each stored
     * value goes out once.
     */
    public String pendingUri;
    public boolean firstFrameReceived = false;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only
     * gets app-local broadcasts.
     */
    public CustomBroadcastReceiver receiver;


    /**
     * Handles both actions in the filter built in onCreate: "EDIT_PLAN" opens the edit plan screen
     * with null data, and "autoLoginFinish" retries sending a held URI.
     */
    class CustomBroadcastReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("EDIT_PLAN".equals(intent.getAction())) {
                sendEditPlan(LiveMainActivity.this, null);
            }else if ("autoLoginFinish".equals(intent.getAction())) {
                LogUtil.info("LiveMainActivity", "onReceive->自动登录完成，mUri=" + pendingUri);
                dispatchPendingUri();
            }
        }
    }

    public final void handleIntentUri(Intent intent){
        String uri = intent.getStringExtra("uri");
        Log.i("LiveMainActivity", "handleThirdBizLogic->uri=" + uri);
        if (uri == null){
            return;
        }

        pendingUri = uri;
        Uri parseUri = Uri.parse(uri);
        if (parseUri != null) {
            String source = parseUri.getQueryParameter("source");
            // 透传source
            if(!TextUtils.isEmpty(source)) {
                TLReportUtils.setFromId(source);
            }
        }
        dispatchPendingUri();
    }

    /**
     * Sends pendingUri if the sink exists; otherwise sets uriPending so onListen sends it later.
     * With no pending URI it does nothing, so repeated calls are harmless.
     */
    public final void dispatchPendingUri(){
        if(pendingUri != null) {
            if (eventSink != null) {
                LogUtil.info("LiveMainActivity", "onReceive->执行跳转");
                eventSink.success(pendingUri);
                uriPending = false;
                pendingUri = null;
            } else {
                LogUtil.info("LiveMainActivity", "onReceive->eventSink未初始化，等待中..");
                uriPending = true;
            }
        }
    }

    /**
     * Passes results on to the UI plugin; once onDestroy has cleared it, they stop at the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uiPlugin != null) {
            uiPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("LiveMainActivity", "------onCreate");
        super.onCreate(savedInstanceState);
        receiver = new CustomBroadcastReceiver();
        IntentFilter filter = new IntentFilter("EDIT_PLAN");
        filter.addAction("autoLoginFinish");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        mainHandler = new Handler(Looper.getMainLooper());

        // Generated plugins go first, then the app's own plugins, each under its own registrar
        // key.
        GeneratedPluginRegistrant.registerWith(this);

        {
            CrashReportPlugin crashReportPlugin = new CrashReportPlugin();
            crashReportPlugin.registerWith(registrarFor("crash"));

            ReportPlugin reportPlugin = new ReportPlugin();
            reportPlugin.registerWith(registrarFor("report"));

            LogPlugin logPlugin = new LogPlugin();
            logPlugin.registerWith(registrarFor("log"));

            ChannelPlugin channelPlugin = new ChannelPlugin();
            channelPlugin.registerWith(registrarFor("cs"));

            AccountPlugin accountPlugin = new AccountPlugin();
            accountPlugin.registerWith(registrarFor("account"));

            UpgradePlugin upgradePlugin = new UpgradePlugin(this);
            upgradePlugin.registerWith(registrarFor("upgrade"));

            AppStatusPlugin statusPlugin = new AppStatusPlugin();
            statusPlugin.registerWith(registrarFor("appstatus"));

            // Kept in a field because activity results, permission results, onStart, onResume
            // and onDestroy are forwarded to it. It is cleared in onDestroy.
            uiPlugin = new UIPlugin(this);
            uiPlugin.registerWith(registrarFor("ui"));

            NetstatusPlugin netstatusPlugin = new NetstatusPlugin();
            netstatusPlugin.registerWith(registrarFor("netstatus"));

            SharePlugin sharePlugin = new SharePlugin(this);
            sharePlugin.registerWith(registrarFor("share"));

            AppHelperPlugin appHelperPlugin = new AppHelperPlugin();
            appHelperPlugin.registerWith(registrarFor("apphelper"));

            AppConfigPlugin appConfigPlugin = new AppConfigPlugin();
            appConfigPlugin.registerWith(registrarFor("appconfig"));

            LivePlugin livePlugin = new LivePlugin();
            livePlugin.registerWith(registrarFor("live"));
        }

        // The listener removes itself on the first frame, so the flag and the delayed step run
        // once. The delayed step clears FLAG_FULLSCREEN, taking the window out of fullscreen after
        // the first frame.
        getFlutterView().addFirstFrameListener(new FlutterView.FirstFrameListener() {
            @Override
            public void onFirstFrame() {
                Log.e("LiveMainActivity", "------onFirstFrame");
                getFlutterView().removeFirstFrameListener(this);
                LiveMainActivity.this.firstFrameReceived = true;

                getMainHandler(LiveMainActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runDelayedFirstFrame(LiveMainActivity.this);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }, 100);
            }
        });

        // Static reference to this activity's FlutterView; each new LiveMainActivity overwrites
        // it.
        sharedFlutterView = getFlutterView();

        // The channel is set up before handleIntentUri, so a URI from the launching intent either
        // goes out at once or waits in pendingUri for onListen.
        new EventChannel(getFlutterView(), "flutter_event/route").setStreamHandler(this);
        handleIntentUri(getIntent());
    }

    public static void runDelayedFirstFrame(LiveMainActivity act){
        act.onDelayedFrame();
    }

    /**
     * Unregisters the receiver added in onCreate, so broadcasts stop reaching this instance after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiPlugin != null) {
            uiPlugin.onDestroy();
        }
        uiPlugin = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Sends a held URI as soon as Dart subscribes. uriPending is reset in every case, but
     * pendingUri is cleared only after it is sent.
     */
    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        LogUtil.info("LiveMainActivity", "onListen=" + eventSink);
        this.eventSink = eventSink;
        if(uriPending && this.eventSink != null && pendingUri != null){
            LogUtil.info("LiveMainActivity", "eventSink初始化完成->执行跳转");
            this.eventSink.success(pendingUri);
            pendingUri = null;
        }
        uriPending = false;
    }

    @Override
    public void onCancel(Object o) {
    }

    /**
     * Handles a reused activity. The "uri" extra goes through the pending path, while the intent's
     * data URI, if present, is sent directly without queueing, so it is not delivered while
     * eventSink is null.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentUri(intent);

        String uri = intent.getDataString();
        if(uri != null && eventSink !=null){
            eventSink.success(uri);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (uiPlugin != null) {
            uiPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uiPlugin != null) {
            uiPlugin.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (uiPlugin != null) {
            uiPlugin.onStart();
        }
    }


    public static FlutterView sharedFlutterView = null;

    /**
     * Static entry point used by the receiver; data may be null, as it is for "EDIT_PLAN".
     */
    public static void sendEditPlan(LiveMainActivity act, String data) {
        act.goEditPlan(data);
    }

    public static Handler getMainHandler(LiveMainActivity act) {
        return act.mainHandler;
    }


    /**
     * Creates a new MethodChannel on each call and invokes "go_edit_plan". The result callbacks
     * only log, so the outcome never reaches the caller.
     */
    public final void goEditPlan(String data) {
        MethodChannel channel = new MethodChannel(getFlutterView(), "edit_plan");
        channel.invokeMethod("go_edit_plan", data, new MethodChannel.Result() {
            @Override
            public void success(Object object) {
                Log.e("go_edit_plan", "invokeFlutterMethod: success object=" + object);
            }

            @Override
            public void error(String code, String message, Object object) {
                Log.e("go_edit_plan", "invokeFlutterMethod: error object=" + object);
            }

            @Override
            public void notImplemented() {
                Log.e("go_edit_plan", "invokeFlutterMethod: notImplemented");
            }
        });
    }

}
