/*
 * Runs the cold-start screen. Once permissions are granted, it first handles a kick-out and then
 * shows the startup logo. Next it stores the incoming intent as a pending pseudo-protocol and
 * reports the start source on the first launch in the process. Login callbacks from the base
 * activity then decide where to go. On success it may preload the new tab's web page, then runs
 * the pending protocol or moves on to the splash or next screen. A slow login falls back to the
 * main page, and a failed login falls back to the login screen after a delay. The static
 * initialized flag and the shared PseudoProtoProxy component carry state between these steps.
 */
package com.tencent.now.app.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.component.account.AccountHelper;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.AnswerRoomUtil;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.module.pseudoproto.PseudoProtoProxy;
import com.tencent.lcs.client.LcsTask;
import com.tencent.mediasdk.common.Logger;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.SubscribeRecommend.PreMainActivityManager;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.startup.logic.SplashMgr;
import com.tencent.now.app.tool.PerfMonitor;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.adapter.WebManagerPool;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.kickout.KickoutMgr;
import com.tencent.now.framework.login.LoginManager;
import com.tencent.now.framework.pseudoproto.UriParser;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.PageModel;
import com.tencent.now.mainpage.logic.LiveMainTabMgr;
import com.tencent.now.util.permission.PermissionRequired;

import java.util.Map;

/**
 * The launch flow lives in onPermissionGranted, not in onCreate, so none of it runs before the
 * base class handles the two listed permissions.
 */
@PermissionRequired(permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, required = true)
public class LauncherActivity extends AppActivity implements ThreadCenter.HandlerKeyable {

    public static final String TAG = "launcher_log";

    // Static, so it outlives this activity while the process lives. The start-source report is
    // sent only by the first launch in the process that reaches that branch.
    public static boolean initialized = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.error("Launcher_TAG", "LauncherActvity---onCreate");
        // onCreate only logs and marks launch timing before handing over to the base class. Layout
        // and routing wait for onPermissionGranted.
        PerfMonitor.getInstance().onLauncherCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPermissionGranted() {

        LogUtil.info(TAG, "onPermissionGranted");
        LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted");

        // Clears the ad-back state through the "ad_back_btn" extension before the kick-out check.
        // A launch that finishes early still leaves that state cleared.
        clearAdBackState();
        //处理被踢下线时的处理
        if (AppRuntime.getComponent(KickoutMgr.class).handleKicout(this)) {
            LogUtil.info(TAG, "handleKicout");

            // A handled kick-out finishes the activity before the layout is set, so no protocol is
            // stored and no login follow-up is expected from this screen.
            finish();
            return;
        }

        setContentView(R.layout.activity_startup);
        ImageView startupLogo = (ImageView) findViewById(R.id.startup_logo);
        // When no channel image could be applied, the default logo is used at a fixed 151 by 58
        // dp. These sizes are converted to pixels for the device.
        if (!LauncherUtil.setChannelImage(startupLogo)) {
            startupLogo.setImageResource(R.drawable.startup_default);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startupLogo.getLayoutParams();
            params.width = DeviceManager.dip2px(this, 151);
            params.height = DeviceManager.dip2px(this, 58);
            startupLogo.setLayoutParams(params);
        }
        // A relaunch from the recents list carries the old intent. Its protocol is therefore not
        // stored again and no "startup" ad-back command is sent. Only a fresh launch records the
        // intent.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            LogUtil.debug(TAG, "from history");
            LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted from history");
        } else {
            AppRuntime.getComponent(PseudoProtoProxy.class).setProto(getIntent(), null);
            sendAdBackCommand("startup");
            LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted setProto, intent = " + getIntent());
        }

        // If an existing task was only brought to front, the stored protocol runs at once when the
        // user is logged in. This screen then finishes without waiting for login or the splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtil.info(TAG, "brought to front, finish self");
            LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted brought to front, finish self");
            if (AppRuntime.getLoginManager().isLoggedIn()) {
                AppRuntime.getComponent(PseudoProtoProxy.class).handleProto();
            }
            finish();
        } else {
            // 处理外部登录
            if (handleLoginIntent(getIntent())) {
                LogUtil.error(TAG, "login request from qq");
                LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted login request from qq");
            } else {
                // The start source is resolved from the intent's data URI and sent through an
                // LcsTask with the fixed command values shown. After that the flag is set, so
                // later launches in the same process skip this step.
                if (initialized) {
                    LogUtil.debug(TAG, "LauncherActivity already init");
                    LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted already init");
                } else {
                    LogUtil.debug(TAG, "LauncherActivity not init");
                    LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted not init");
                    if (getIntent() != null) {
                        String startSource = LauncherUtil.resolveStartSource(getIntent().getData());
                        Bundle info = new Bundle();
                        info.putString("KEY_START_SRC", startSource);
                        new LcsTask().setCommand(4).setSubCommand(2).send(info);
                    }
                    initialized = true;
                }
            }

            // Reached on both the external-login path and the normal path, so the launch monitor
            // always sees the launcher start here.
            AppRuntime.getLaunchMonitor().onLauncherStart();


            //    获取即将执行的伪协议的Uri
            UriParser todoProtoUriParser = AppRuntime.getComponent(PseudoProtoProxy.class).getTodoProtoUriParser();

            // A pending "enterroom" with roomtype "8001" runs now, before login. An optional
            // timestamp is passed on as the outside start time: for example timestamp=12345 gives
            // setOutsideStartTime(12345L). A non-numeric timestamp is only logged, and the room is
            // still entered.
            if (todoProtoUriParser != null) {
                // Only enterroom with roomtype "8001" is handled here, before login;
                // mIsNeedPreLogin is cleared once that proto has run.
                if (todoProtoUriParser.getPath().equals("enterroom")) {
                    //	获取enterroom的房间类型
                    Map<String, String> map = todoProtoUriParser.getParams();

                    if (map.containsKey("roomtype")) {
                        if (map.get("roomtype").equals("8001")) {
                            LogUtil.error("Launcher_TAG", "LauncherActvity---onPermissionGranted will handle Proto");
                            if (map.containsKey("timestamp")) {
                                try {
                                    RoomReportHelper.setOutsideStartTime(Long.valueOf(map.get("timestamp")));
                                } catch (NumberFormatException e) {
                                    LogUtil.error(TAG, "invalid timestamp: " + map.get("timestamp"));
                                }
                            }
                            AppRuntime.getComponent(PseudoProtoProxy.class).handleProto();
                            mIsNeedPreLogin = false;
                        }
                    }
                } else if (todoProtoUriParser.getPath().equals("web") && AccountHelper.hasLastLogin()) {
                    AnswerRoomUtil.getInstance().handleParams(todoProtoUriParser.getParams());
                }


            }

            // Base handling runs last, after the pending proto and mIsNeedPreLogin have been
            // settled above.
            super.onPermissionGranted();
        }
    }

    private void clearAdBackState() {
        sendAdBackCommand("clear");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppRuntime.getLaunchMonitor().onLauncherResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the pending protocol with the one from the new intent. A later handleProto
        // call, such as the one after login success, then runs the newest request.
        super.onNewIntent(intent);

        // 保存伪协议处理
        AppRuntime.getComponent(PseudoProtoProxy.class).setProto(intent, null);
    }

    // Used as the fallback route from onLoginSucceed2, both when login was slow and when the
    // splash handling threw. It passes no intent to PreMainActivityManager.
    private void goToNextActivity() {
        Logger.info("test","goToNextActivity");
         RuntimeCenter.getComponent(PreMainActivityManager.class).doPreMainActivityLogic(this, null);

    }

    @Override
    protected void onDestroy() {
        LogUtil.debug(TAG, "destory");
        super.onDestroy();
        // Both delayed runnables are posted with this activity as the key, and the same key is
        // cleared here.
        ThreadCenter.clear(this);

        PerfMonitor.getInstance().onLauncherDestroy();
    }

    // Posted three seconds after login begins. If login is still BUSY or has FAILed by then, and
    // the activity is not finishing, it opens LiveMainActivity in a new task. This only happens
    // when LiveMainActivity is not already alive, and this screen then finishes. A login that
    // succeeded in time fails the state check, so the task does nothing.
    private Runnable delayedLaunchTask = () -> {
        LogUtil.error(TAG, "[tab]LauncherActivity mDelayedLaunchMainPageTask in launcher activity");
        LoginManager.LoginState state = AppRuntime.getLoginManager().getLoginState();
        if ((!isFinishing()) && (state == LoginManager.LoginState.BUSY || state == LoginManager.LoginState.FAIL)) {

            //拉起免登录主页
            if (!LiveMainActivity.isAlive()) {
                Intent intent = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                AppRuntime.getContext().startActivity(intent);
                // Replaces the default transition with a fade-in, so the jump from the logo to the
                // main page has no slide.
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_stay);
                finish();
            }
        }
    };

    @Override
    protected void onLoginBegin2() {
        super.onLoginBegin2();
        LogUtil.info(TAG, "[tab]LauncherActivity login begin in launcher activity");
        // A 3000 ms grace period. onLoginFail2 removes this task, so a failure leads to the login
        // screen instead.
        ThreadCenter.postDelayed(this, delayedLaunchTask, 3000L);
    }


    @Override
    protected void onLoginSucceed2() {
        super.onLoginSucceed2();

        // The activity may already be finishing, for example after a brought-to-front launch. In
        // that case no preload, protocol or navigation happens.
        if (isFinishing()) {
            return;
        }

        // The new tab's page is preloaded only when the offline web view reports it is
        // initialised. Otherwise the step is skipped and login handling continues.
        if (OfflineWebView.x5Initialized) {
            Log.i(TAG, "onLoginSucceed: X5 is init ok");
            PageModel pageModel = LiveMainTabMgr.getNewTab();
            if (pageModel == null) {
                Log.i(TAG, "onLoginSucceed: page is null");
            } else {
                Log.i(TAG, "onLoginSucceed: preload start");
                // The tab URL carries the real target in its query string. For example,
                // "...?url=U&pagename=P" preloads U with offline support under the page name P. A
                // missing or empty url parameter skips the preload.
                String webview_url = pageModel.getUrl();
                UriParser uriParser = new UriParser(Uri.parse(webview_url));
                Map<String, String> params = uriParser.getParams();
                if (params != null) {
                    String url = params.get("url");
                    Log.i(TAG, "onLoginSucceed: url is " + url);
                    if (!TextUtils.isEmpty(url)) {
                        PreLoadConfig config = new PreLoadConfig();
                        config.preloadEnabled = true;
                        config.enableOffline = true;
                        config.pageName = params.get("pagename");
                        Log.i(TAG, "onLoginSucceed: pagename is " + config.pageName);
                        WebManagerPool webPool = AppRuntime.getComponent(WebManagerPool.class);
                        webPool.preload(url, config);
                    }
                }
                Log.i(TAG, "onLoginSucceed: preload end");
            }
        } else {
            Log.i(TAG, "onLoginSucceed: X5 is not init ok");
        }


        // A pending protocol takes priority over the splash: it runs and this screen finishes. The
        // "8001" enterroom case never reaches here, because it already ran during permission
        // handling.
        if (AppRuntime.getComponent(PseudoProtoProxy.class).hasTodoProto()) {
            LogUtil.error("Launcher_TAG", "LauncherActvity---onLoginSucceed will handle Proto");
            AppRuntime.getComponent(PseudoProtoProxy.class).handleProto();
            finish();
        } else {
            try {
                // 这里要计算登录的时间，如果超过3s,则直接进入首页
                if (AppRuntime.getLoginManager().getLastLoginDuration() > 3000) {
                    LogUtil.error("Launcher_TAG", "LauncherActvity---onLoginSucceed login cost time> 3000ms");
                    LogUtil.info(TAG, "login time: " + AppRuntime.getLoginManager().getLastLoginDuration() + ", don't show splash");
                    goToNextActivity();
                } else {
                    LogUtil.error("Launcher_TAG", "LauncherActvity---onLoginSucceed login cost time< 3000ms, will show splash");
                    LogUtil.info(TAG, "login time: " + AppRuntime.getLoginManager().getLastLoginDuration() + ", show splash");

                    // The splash decision is left to SplashMgr, from the login's biz answer.
                    SplashMgr mgr =new SplashMgr();
                    mgr.handleSplash(AppRuntime.getAccount().bizData);
                }
            } catch (Exception e) {
                // 出现什么问题直接进app,保证之后流程
                Logger.info("test","Exception e");
                new ReportTask().setModule("splash_perf").setAction("unknown").report();
                goToNextActivity();
            }
            // Sent for every non-protocol outcome, including the exception path above.
            new ReportTask().setModule("client").setAction("login").report();
        }
    }

    @Override
    protected void onLoginFail2(int resultCode, final String resultString) {
        super.onLoginFail2(resultCode, resultString);
        LogUtil.error(TAG, "[tab]LauncherActivity onLoginFail");

        // Cancelled first so the main-page fallback cannot fire after a failure. Without this, a
        // FAIL state would still open the main page after three seconds.
        ThreadCenter.removeTask(this, delayedLaunchTask);
        AppRuntime.getLaunchMonitor().onLoginFail();

        LogUtil.error(TAG, "login fail");
        // BUSY means another attempt is running and SUCCEED means one has already worked, so no
        // login screen is shown in either case.
        if ((AppRuntime.getLoginManager().getLoginState() == LoginManager.LoginState.BUSY || AppRuntime.getLoginManager().getLoginState() == LoginManager.LoginState.SUCCEED)) {
            return;
        }

        // Waits for LauncherUtil's startup sleep time and then checks isFinishing again. The login
        // screen is opened by the action string "litenow.app.login" rather than by class.
        ThreadCenter.postDelayed(this, () -> {
            if (!isFinishing()) {
                Intent intent = new Intent("litenow.app.login");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                AppRuntime.getContext().startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_stay);
            }
        }, LauncherUtil.getStartupSleepTime());
    }


    // Only the "startup" command carries the launch intent. "clear" sends the command name alone
    // to the "ad_back_btn" extension.
    private void sendAdBackCommand(String cmd) {
        ExtensionData data = new ExtensionData();
        data.put("cmd", cmd);
        if (TextUtils.equals(cmd, "startup")) {
            data.put("intent", getIntent());
        }

        ExtensionCenter.callExtension("ad_back_btn", data);
    }

}
