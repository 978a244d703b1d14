/*
 * Provides the base behaviour for activities that extend it. It holds back activity starts until
 * the LCS client reports ready, and it runs automatic login or login from an incoming intent,
 * sending results to the overridable onLogin*2 hooks. On destroy it uses reflection to drop
 * system-service references to the activity. The lifecycle callbacks keep several things in step:
 * the resumed and destroyed flags, the popup, the stored "currentactivity" class name and the
 * "ad_back_btn" extension. The shake listener reads that stored name and the resumed flag to
 * decide whether to capture the screen. Static fields such as permissionCallback are shared by all
 * instances, so the last setter wins.
 */
package com.tencent.now.framework.baseactivity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.base.util.ProcessUtils;
import com.tencent.component.account.impl.protocol.LoginMergedProto;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.lcs.ipc.OnLcsReady;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.newlogin.LoginUserInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.baseinterface.IPushOneToOne;
import com.tencent.now.framework.cio.CIOUtils;
import com.tencent.now.framework.cio.ScreenShot;
import com.tencent.now.framework.cio.ShakeListener;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.login.LoginBizData;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.OnLogoutResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.now.framework.popup.IPopup;
import com.tencent.now.framework.popup.Popup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AppActivity extends BasePermissionActivity implements IPushOneToOne {

    final String logTag = "appactivity_log";

    /**
     * Built in the field initializer, so the popup is tied to this activity's support fragment
     * manager before onCreate runs. It is driven by onResume, onPause and onDestroy.
     */
    private IPopup popup = new Popup(getSupportFragmentManager());
    /**
     * Holds at most one start that is waiting for the LCS client. A second deferred start before
     * the client is ready overwrites the first. onDestroy clears it so a late onReady starts
     * nothing.
     */
    private IntentData pendingIntentData;
    /**
     * Set true at the end of onResume and false in onPause. The shake capture reads it through
     * isResume.
     */
    protected boolean resumed = false;
    public ActivityResultListener mResultListener;
    /**
     * Set only as the last step of onDestroy. After that, isFinishing reports true even if the
     * framework's own flag does not.
     */
    private boolean destroyed;

    /** Hook a subclass calls before super.onCreate; the base has nothing to do there. */
    protected void onPreCreate() {
    }

    @CallSuper
    protected void onLoginBegin2() {
        LogUtil.info(logTag, this + " onLoginBegin()");
    }

    @CallSuper
    protected void onLoginSucceed2() {
        LogUtil.info(logTag, this + " onLoginSucceed()");
    }

    @CallSuper
    protected void onLoginFail2(int code, String msg) {
        LogUtil.info(logTag, this + " onLoginFail() " + code + ", info " + msg);
    }

    @Override
    public void startActivity(Intent intent) {
        // Plain starts share the deferral logic with result starts. The requestCode -1 is ignored
        // because forResult is false.
        startActivityCore(false, intent, -1);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, failures here are caught, logged with the request code and
        // printed, so a caller never sees the exception.
        try {
            startActivityCore(true, intent, requestCode);
        } catch (Exception e) {
            LogUtil.error(logTag, "startActivityForResult failed, requestCode " + requestCode + ", " + e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Deprecated
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // This overload goes straight to the framework and skips the LCS readiness check in
        // startActivityCore.
        super.startActivityForResult(intent, requestCode, options);
    }

    void startActivityCore(boolean forResult, Intent intent, int requestCode) {
        LogUtil.debug(logTag, "Activity#startActivity, for result? " + forResult);

        // When the client is ready the start happens at once. Otherwise the start is saved, the
        // client is started, and the saved start is replayed from its onReady callback.
        if (AppRuntime.getLcsClient().isReady()) {
            if (forResult) {
                super.startActivityForResult(intent, requestCode);
            } else {
                super.startActivity(intent);
            }
        } else {
            pendingIntentData = new IntentData();
            pendingIntentData.intent = intent;
            pendingIntentData.forResult = forResult;
            pendingIntentData.requestCode = requestCode;
            LogUtil.error(logTag, "core service not ok, start it");
            AppRuntime.getLcsClient().start(new OnLcsReady() {
                @Override
                public void onReady() {
                    // The replay is skipped if the activity is finishing or destroyed, or if
                    // onDestroy already cleared the pending data. Either way the field is reset
                    // below, so a start is replayed at most once.
                    if (!isFinishing() && pendingIntentData != null) {
                        LogUtil.error(logTag, "LCS ready, continue start activity");
                        if (pendingIntentData.forResult) {
                            // The replay calls AppActivity.super so it reaches the framework
                            // methods directly. Calling this.startActivity would loop back into
                            // startActivityCore.
                            AppActivity.super.startActivityForResult(pendingIntentData.intent,
                                    pendingIntentData.requestCode);
                        } else {
                            AppActivity.super.startActivity(pendingIntentData.intent);
                        }
                    }
                    pendingIntentData = null;
                }

                @Override
                public void onError() {
                    LogUtil.error(logTag, "error with core service");
                    // On a client error the saved start is dropped without being retried.
                    pendingIntentData = null;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener set through setActivityResultListener gets every result after the framework
        // has handled it. onDestroy nulls it.
        if (mResultListener != null) {
            mResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        mResultListener = listener;
    }

    public void OnPushOneToOneMessage(Bundle bundle) {
        LogUtil.verbose(logTag, "OnPushOneToOneMessage -- " + getClass().getSimpleName());

    }

    public final boolean isResume() {
        return resumed;
    }

    public boolean isSupportScreenShot() {
        return true;
    }

    public static AppActivity sTopActivity;
    public ScreenShot screenShot;

    /**
     * Captures the three arguments of a deferred start so onReady can repeat the same call later.
     */
    public static class IntentData {
        Intent intent;
        boolean forResult;
        int requestCode;
    }

    public IPopup getPopup() {
        return popup;
    }

    // Releases views of this context still held by the InputMethodManager.
    void clearInputMethodViews(Context ctx) {
        if (ctx != null) {
            // The InputMethodManager is fetched from the given context and its view fields are
            // inspected one by one.
            InputMethodManager imm = (InputMethodManager) ctx.
                    getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Four private field names are tried. A field missing on the running platform
                // throws, and the catch below prints that and moves on to the next name.
                final String[] fields = new String[]{"mCurRootView", "mServedView",
                        "mNextServedView", "mLastSrvView"};
                for (int i = 0; i < fields.length; ++i) {
                    String name = fields[i];
                    try {
                        Field f = imm.getClass().getDeclaredField(name);
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        Object v = f.get(imm);
                        if (null != v && v instanceof View) {
                            View v1 = (View) v;
                            Context ctx1 = v1.getContext();
                            // A field is nulled only when the view it holds belongs to this exact
                            // context, so views of other activities stay referenced.
                            if (ctx1 == ctx) {
                                f.set(imm, null);
                            }
                        }
                    } catch (Throwable t) {
                        ThrowableExtension.printStackTrace(t);
                    }
                }
            }
        }
    }

    /**
     * Nulls the private mContext field of the AudioManager taken from this activity. Only the
     * three listed reflection exceptions are caught, and each is logged at verbose level.
     */
    void clearAudioManagerLeak(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            Field field = audioManager.getClass().getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(audioManager, null);
        } catch (NoSuchFieldException e) {
            LogUtil.verbose("AudioManagerLeak", e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.verbose("AudioManagerLeak", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.verbose("AudioManagerLeak", e.getMessage());
        }
    }

    private static boolean isMeizuDevice() {
        return Build.BRAND.equals("Meizu");
    }

    /**
     * Non-matching brands always give false. For matching brands the static hasSmartBar method on
     * Build is called through reflection. If that call fails, the answer falls back to whether
     * Build.DEVICE equals "mx2".
     */
    private static boolean hasMeizuSmartBar() {

        boolean ret;

        if (!isMeizuDevice()) {
            ret = false;
        } else {
            try {
                Class<?> c = Class.forName("android.os.Build");
                Method hasSmartBar = c.getMethod("hasSmartBar");
                ret = ((Boolean) (hasSmartBar.invoke(null))).booleanValue();
            } catch (Exception e) {
                if (Build.DEVICE.equals("mx2")) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        }


        return ret;
    }

    public static void hideMeiZuSmartBar(View decor) {
        if (hasMeizuSmartBar()) {
            try {
                // Both the method and the flag are looked up through reflection. If reading the
                // flag fails, value stays null, the invoke below then throws, and the outer catch
                // prints the trace.
                Method method = View.class.getMethod("setSystemUiVisibility", int.class);
                Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                Object value = null;
                try {
                    value = field.get(null);
                } catch (Exception localException) {
                }
                method.invoke(decor, value);
            } catch (Exception localException) {
                ThrowableExtension.printStackTrace(localException);
            }
        }
    }


    public final boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isFinishing() {
        // Also counts a destroyed activity as finishing. The deferred-start replay and
        // onPostResume depend on this.
        return super.isFinishing() || isActivityDestroyed();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // An activity that became finishing or destroyed before resuming is finished again here.
        // That also sends the "finish" ad command through the finish override.
        if (isFinishing()) {
            finish();
        }
    }


    /**
     * Returns true only when the intent's data URI scheme contains the fixed login scheme string.
     * In that case the intent is handed to loginAuth and the outcome arrives later through
     * onLoginSucceed2 or onLoginFail2. Any other intent, or a null intent, URI or scheme, returns
     * false.
     */
    protected boolean handleLoginIntent(Intent itent) {
        boolean handled = false;
        if (itent != null) {
            Uri uri = itent.getData();
            if (uri != null && uri.getScheme() != null) {
                if (uri.getScheme().contains("tencentwtlogin1600000919")) {
                    AppRuntime.getLoginManager().loginAuth(
                            Platform.QQ, itent, new OnLoginResult() {

                                @Override
                                public void onSuccess() {
                                    onLoginSucceed2();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    onLoginFail2(code, msg);
                                }
                            });
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * Static, so one callback is shared by all AppActivity instances. It runs on every
     * onPermissionGranted until replaced.
     */
    static OnPermissionGranted permissionCallback;

    public static void setOnPermissionGranted(OnPermissionGranted cb) {
        permissionCallback = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Login setup and the process notification both run before super.onCreate, so they
        // complete before the base class's own onCreate logic.
        AppRuntime.getLoginManager().init();
        notifyMainProcessOnCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
        LogUtil.info("Launcher_TAG", this + " #onPermissionGranted()----mIsneedPreLogin = " + mIsNeedPreLogin);
        // When mIsNeedPreLogin is false the activity just finishes. Otherwise an existing login is
        // reported through onLoginSucceed2, posted to the UI thread, and a missing login starts
        // automatic login.
        if (!mIsNeedPreLogin) {
            finish();
        } else {
            if (AppRuntime.getLoginManager().isLoggedIn()) {
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        onLoginSucceed2();
                    }
                });
            } else {
                startAutoLogin();
            }
        }
    }

    public static final String KEY_MANUAL_LOGIN = "key_manual_login";

    /**
     * Turns off automatic login for this instance only. The flag written to multi-process storage
     * under KEY_MANUAL_LOGIN can be read from other processes.
     */
    protected void manualLogin() {
        autoLoginEnabled = false;
        LogUtil.error(logTag, "[tab]AppActivity manual login");
        MultiProcessStorageCenter.putBoolean(KEY_MANUAL_LOGIN, true);
    }

    /**
     * Per instance and true by default. manualLogin is the only shown code that clears it.
     */
    boolean autoLoginEnabled = true;

    /**
     * Builds two payloads for the same auto login, reqBiz and mergedReqBiz. Each asks for config
     * item types 1, 2 and 3 and carries the screen size and the local settings timestamp.
     */
    protected void startAutoLogin() {
        if (!autoLoginEnabled) {
            LogUtil.error(logTag, "this activity cancel auto login");
            return;
        }

        long localTimestamp = AppRuntime.getCscMgr().getLocalSettingsTimestamp();
        LogUtil.error(logTag, "[config] [AppActivity] timestamp " + localTimestamp);
        final LoginBizData data = new LoginBizData();

        LoginUserInfo.ReqBiz splashReq = new LoginUserInfo.ReqBiz();
        LoginUserInfo.GetSplashConfigReq configReq = new LoginUserInfo.GetSplashConfigReq();
        configReq.width_px.set(DeviceManager.getScreenWidth(getApplicationContext()));
        configReq.height_px.set(DeviceManager.getScreenHeight(getApplicationContext()));
        // Only this request carries the channel id. The merged request below sets width and height
        // but no channel.
        configReq.channel.set(DeviceUtils.getChannelId());
        splashReq.getsplashconfigreq.set(configReq);

        LoginUserInfo.ComConfInfoReq comReq = new LoginUserInfo.ComConfInfoReq();
        List<LoginUserInfo.ComConfItem> reqConfItems = new ArrayList<>();
        LoginUserInfo.ComConfItem reqConfItem = new LoginUserInfo.ComConfItem();
        reqConfItem.type.set(1);
        reqConfItems.add(reqConfItem);
        reqConfItem = new LoginUserInfo.ComConfItem();
        reqConfItem.type.set(2);
        reqConfItems.add(reqConfItem);
        reqConfItem = new LoginUserInfo.ComConfItem();
        reqConfItem.type.set(3);
        reqConfItems.add(reqConfItem);
        comReq.req_items.set(reqConfItems);
        comReq.local_settings_timestamp.set(localTimestamp);
        splashReq.req_config.set(comReq);

        // The first payload is serialized here, before the merged payload is built, and both are
        // given to loginAuto together in data.
        data.reqBiz = splashReq.toByteArray();

        LoginMergedProto.ReqBiz mergedReq = new LoginMergedProto.ReqBiz();
        LoginMergedProto.SplashCfgReq splashCfgReq = new LoginMergedProto.SplashCfgReq();
        splashCfgReq.width_px.set(DeviceManager.getScreenWidth(getApplicationContext()));
        splashCfgReq.height_px.set(DeviceManager.getScreenHeight(getApplicationContext()));
        mergedReq.splash_config.set(splashCfgReq);

        LoginMergedProto.ComConfInfoReq mergedComCfgReq = new LoginMergedProto.ComConfInfoReq();
        List<LoginMergedProto.ComConfItem> mergedReqConfItems = new ArrayList<>();

        LoginMergedProto.ComConfItem mergedReqConfItem = new LoginMergedProto.ComConfItem();

        mergedReqConfItem.type.set(1);
        mergedReqConfItems.add(mergedReqConfItem);

        mergedReqConfItem = new LoginMergedProto.ComConfItem();
        mergedReqConfItem.type.set(2);
        mergedReqConfItems.add(mergedReqConfItem);
        mergedComCfgReq.req_items.set(mergedReqConfItems);
        mergedComCfgReq.local_settings_timestamp.set(localTimestamp);

        // The type 3 item is added to the same list object after that list was passed to
        // req_items.set above.
        mergedReqConfItem = new LoginMergedProto.ComConfItem();
        mergedReqConfItem.type.set(3);

        mergedReqConfItems.add(mergedReqConfItem);

        mergedReq.com_config.set(mergedComCfgReq);

        data.mergedReqBiz = mergedReq.toByteArray();

        // The begin hook is posted to the UI thread, while loginAuto is called directly on the
        // current thread. So onLoginBegin2 may run after the login call has started.
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                onLoginBegin2();
            }
        });
        AppRuntime.getLoginManager().loginAuto(
                new OnLoginResult() {

                    @Override
                    public void onSuccess() {
                        onLoginSucceed2();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The forced logout path needs three conditions at once: a network
                        // connection, a class simple name other than "LauncherActivity", and a
                        // code other than 1. Any other failure goes to onLoginFail2.
                        if (BasicUtils.isNetworkAvailable(
                                AppActivity.this.getApplicationContext())) {
                            if (!AppActivity.this.getClass().getSimpleName()
                                    .equals("LauncherActivity")) {
                                if (code != 1) {
                                    AppRuntime.getLoginManager().logout(new OnLogoutResult() {

                                        @Override
                                        public void onLogout() {
                                            LogUtil.info(logTag, "recv logout event, code " + code
                                                    + ", msg " + msg);
                                            // The login screen is started by action string from
                                            // the application context, which needs
                                            // FLAG_ACTIVITY_NEW_TASK. For example, code 300 adds
                                            // KEY_ERR_TYPE 1 with the message and the upgrade URL
                                            // from the login manager. Code 100 adds KEY_ERR_TYPE 2
                                            // with the message, and any other code adds no extras.
                                            Intent intent = new Intent("litenow.app.login");
                                            intent.setFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            switch (code) {
                                                case 100:
                                                    intent.putExtra("KEY_ERR_TYPE", 2);
                                                    intent.putExtra("KEY_ERR_MSG", msg);
                                                    break;

                                                case 300:
                                                    intent.putExtra("KEY_ERR_TYPE", 1);
                                                    intent.putExtra("KEY_ERR_MSG", msg);
                                                    intent.putExtra("KEY_UPGRADE_URL",
                                                            AppRuntime.getLoginManager().getUpgradeUrl());
                                                    break;
                                                default:
                                                    break;
                                            }

                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            AppRuntime.getActivityMgr().finishAllActivities();
                                            AppRuntime.getContext().startActivity(intent);
                                            // All activities are finished and the login screen is
                                            // requested, then the process ends at once. No code
                                            // after this runs.
                                            System.exit(0);
                                        }
                                    });


                                    // Returning here skips onLoginFail2, because the logout
                                    // callback decides what happens next.
                                    return;
                                }
                            }
                        }

                        onLoginFail2(code, msg);
                    }
                }, data);
    }

    /**
     * Runs from both onCreate and every onResume. A process whose name contains ":web" posts true,
     * and the main process posts false. Any other named process posts an empty bundle, and a null
     * process name posts nothing.
     */
    public void notifyMainProcessOnCreate() {
        LogUtil.verbose(logTag, "current process name is " + ProcessUtils.getProcessName(this));
        if (ProcessUtils.getProcessName(this) != null) {
            Bundle bundle = new Bundle();
            if (ProcessUtils.getProcessName(this).contains(":web")) {
                bundle.putBoolean("web_activity_create", true);
            } else if (ProcessUtils.isMainProcess(this)) {
                bundle.putBoolean("web_activity_create", false);
            }
            AppRuntime.getComponent(MultiProcessEvent.class).post("web_process_activity", bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // Records the class name on every resume. The shake capture compares this with the top
        // activity when the top one is not resumed.
        StorageCenter.putString("currentactivity", getClass().getName());
        hideMeiZuSmartBar(getWindow().getDecorView());
        popup.onResume();
        notifyMainProcessOnCreate();
        // Each resume sends "show" to the "ad_back_btn" extension with this activity attached.
        // finish sends the matching "finish".
        sendAdBackCommand("show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        popup.onPause();
        resumed = false;
    }

    @Override
    public void finish() {
        sendAdBackCommand("finish");
        super.finish();
    }

    private void sendAdBackCommand(String cmd) {
        ExtensionData data = new ExtensionData();
        data.put("activity", this);
        data.put("cmd", cmd);
        ExtensionCenter.callExtension("ad_back_btn", data);
    }

    @Override
    protected void onDestroy() {
        // Cleanup of the popup and the pending start happens after the framework's onDestroy. The
        // destroyed flag is set last, so isFinishing only reports it from that point on.
        super.onDestroy();
        clearInputMethodViews(this);
        // The AudioManager context is cleared only outside debug mode. The input method views are
        // always cleared.
        if (!AppConfig.isDebugMode()) {
            clearAudioManagerLeak(this);
        }
        pendingIntentData = null;
        popup.onDestroy();
        destroyed = true;
        mResultListener = null;
    }

    /**
     * Static nested class, so it holds no reference to the activity that registered it. On each
     * shake it looks up the current top activity instead.
     */
    private static class ShakeCaptureListener extends ShakeListener {

        @Override
        public void onShake() {
            if (AppRuntime.getActivityMgr().getTopActivity() == null) {
                ScreenShot.log("MyShakeListener - top activity is null");
            } else {

                // The capture decision runs on a background thread and reads the top activity
                // again there, because it may have changed since the null check above.
                ThreadCenter.postBackgroundTask(new Runnable() {
                    @Override
                    public void run() {
                        AppActivity activity = null;
                        if (AppRuntime.getActivityMgr().getTopActivity() instanceof AppActivity) {
                            activity = (AppActivity) AppRuntime.getActivityMgr().getTopActivity();
                        }

                        if (activity == null) {
                            LogUtil.error("AppActivity.MyShakeListener", "appactivity is null");
                            return;
                        }

                        boolean isTopActivity = true;
                        // A top activity that is not resumed is still captured if its class name
                        // matches the one stored by the last onResume. For example, a paused
                        // activity whose name is still stored passes this check.
                        if (!activity.isResume()) {
                            String currSimpleName = StorageCenter.getString("currentactivity", "");
                            isTopActivity = (AppRuntime.getActivityMgr().getTopActivity().getClass()
                                    .getName()
                                    .equals(currSimpleName));
                        }

                        if (!isTopActivity) {
                            return;
                        }

                        CIOUtils.takeScreenShot(activity);
                    }
                });

            }
        }
    }


    /**
     * Every call registers a new ShakeCaptureListener for the accelerometer at UI rate, on a
     * background thread.
     */
    public void turnOnShake() {
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                ShakeListener shakeListener = new ShakeCaptureListener();

                SensorManager sensorManager = (SensorManager) getApplicationContext()
                        .getSystemService(Context.SENSOR_SERVICE);

                try {
                    sensorManager.registerListener(shakeListener,
                            sensorManager
                                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_UI);
                } catch (IllegalStateException e) {
                    String errText = null;
                    StringBuilder buffer = new StringBuilder(
                            "SystemSensorManager.mSensorListeners:\n");
                    try {
                        Field sensorField = Class.forName("android.hardware.SystemSensorManager")
                                .getDeclaredField("mSensorListeners");
                        sensorField.setAccessible(true);
                        HashMap<?, ?> mSensorListeners = (HashMap<?, ?>) sensorField
                                .get(sensorManager);
                        Set<?> keySet = mSensorListeners.keySet();
                        for (Object key : keySet) {
                            buffer.append(key).append("\n");
                        }
                    } catch (ClassNotFoundException ee) {
                        errText = "turnOnShake ClassNotFoundException=" + ee;
                    } catch (NoSuchFieldException ee) {
                        errText = "turnOnShake NoSuchFieldException=" + ee;
                    } catch (IllegalAccessException ee) {
                        errText = "turnOnShake IllegalAccessException=" + ee;
                    } catch (Throwable ee) {
                        errText = "turnOnShake Throwable=" + ee;
                    }

                    if (!TextUtils.isEmpty(errText)) {
                        buffer.append(errText);
                        LogUtil.warn(logTag, errText);
                    }
                }

            }
        });
    }

    /**
     * The page name is the fully qualified class name of the running subclass.
     */
    public String getCIOPageName() {
        return this.getClass().getName();
    }

}
