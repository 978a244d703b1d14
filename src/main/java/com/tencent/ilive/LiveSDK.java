/*
 * Keeps the live SDK's process-wide state in static fields: the config, the LiveEngine and
 * UserEngine built from it, and a cached native-library directory. preInit stores the config, sets
 * up the service and case factories from it and builds the engines. login, updateLoginInfo and
 * startPage rely on those statics, so preInit has to run first. CoreLoadResultHandler is a
 * callback that, on a successful result, loads native libraries and builds the engines before
 * telling its own listener.
 */
package com.tencent.ilive;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.soloader.SoLoader;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.commonpages.devoption.DevOptionActivity;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareActivity;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilive.util.soloader.SoFileLoadManager;
import com.tencent.ilivesdk.domain.factory.LiveCaseFactory;
import com.tencent.livesdk.accountengine.SdkLoginCallback;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.soentry.ICheckResult;

import java.io.File;

public class LiveSDK {
    public static LiveEngine engine;
    public static UserEngine userEngine;

    public static LiveConfig config;

    public static File libDir;

    /**
     * Unlike preInit, this does not check for existing engines: each call registers pages and
     * builds a new LiveEngine, replacing the static references. config must already be set, or
     * initEngines fails on config.sdkType.
     */
    public static void init(final Context context) {
        initEngines(context);
    }


    /**
     * Creates the livesdk_lib directory beside the app's files directory on first use and caches
     * it, so later calls ignore their context argument.
     */
    public static File getLibDir(Context context) {
        if (null == libDir) {
            libDir = new File(context.getFilesDir().getParentFile(), "/livesdk_lib");
            if (!libDir.exists()) {
                libDir.mkdirs();
            }
        }
        return libDir;
    }

    public static void initEngines(Context context) {
        // A null sdkType behaves like FULL: anchor pages plus the full audience pages.
        if (config.sdkType != null) {
            switch (config.sdkType) {
                case ANCHOR:
                    LiveAnchor.registerPages();
                    break;
                case AUDIENCE:
                    if (config.audienceLite) {
                        LiveAudienceLite.initPageConfig();
                    } else {
                        LiveAudienceFull.initPageConfig();
                    }
                    break;
                case FULL:
                    LiveAnchor.registerPages();
                    LiveAudienceFull.initPageConfig();
                    break;
                default:
                    break;
            }
        } else {
            LiveAnchor.registerPages();
            LiveAudienceFull.initPageConfig();
        }
        // Pages are registered before the engine is built; the engine and its UserEngine are then
        // stored both here and in the BizEngineMgr singleton.
        engine = new LiveEngine(context, ConfigUtil.toLiveEngineConfig(config));
        userEngine = engine.getUserEngine();
        BizEngineMgr.getInstance().setLiveEngine(engine);
        BizEngineMgr.getInstance().setUserEngine(userEngine);
    }

    public static void preInit(Context context, LiveConfig config) {
        // A repeat call only logs an error and returns, so a different config passed later is
        // ignored while engines exist.
        if (engine != null && userEngine != null) {
            engine.getService(LogInterface.class).e("livesdk", "iLiveSdk re init");
            return;
        }
        LiveSDK.config = config;
        Log.i("livesdk", "preInit live sdk...");
        ServiceFactory.init(config.serviceConfig);
        LiveCaseFactory.init(config.caseConfig);
        initEngines(context);
    }

    /**
     * Needs userEngine from preInit; the request is stored on the user engine before login starts.
     */
    public static void login(LoginRequest loginRequest, SdkLoginCallback loginCallback) {
        userEngine.setLoginRequest(loginRequest);
        userEngine.getLoginManager().login(loginRequest, new SdkLoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                engine.getService(LogInterface.class).i("livesdk", "livesdk login ok");
                loginCallback.onSuccess(loginInfo);
                // When requested, the refresh runs only after the caller's onSuccess has returned.
                if (loginRequest.needRefresh) {
                    userEngine.getLoginManager().refresh();
                }
            }

            @Override
            public void onFail(int i, String s) {
                engine.getService(LogInterface.class).e("livesdk", "livesdk login fail :( , code " + i + ", msg " + s);
                loginCallback.onFail(i, s);
            }
        });
    }

    public static void updateLoginInfo(LoginRequest loginRequest) {
        userEngine.getLoginManager().updateLoginInfo(loginRequest.openId, loginRequest.accessToken);
    }

    public static void logout() {
        if (null != userEngine) {
            userEngine.logout();
        }
    }


    /**
     * Every page is opened in portrait with NEW_TASK and CLEAR_TOP. A page type with no registered
     * activity falls back to LivePrepareActivity with the same intent.
     */
    public static void startPage(Context context, int pageType, Intent intent) {
        intent.putExtra("screen_orientation_landscape", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (PageFactory.getActivityConfig().getPageMap().get(pageType) == null) {
            LivePrepareActivity.launch(context, intent);
        } else {
            PageFactory.startPage(intent, context, pageType);
        }

    }

    public static void openDevOption(Context context, boolean isFinalRelease) {
        Intent intent = new Intent(context, DevOptionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFinalRelease", isFinalRelease);
        context.startActivity(intent);
    }

    /**
     * context and listener must be assigned before onResult or onProgress is called.
     */
    public static final class CoreLoadResultHandler implements ICheckResult {
        public Context context;
        public ICheckResult listener;


        @Override
        public void onResult(boolean result, String msg) {
            Log.i("livesdk", "core init suc: " + result + ", msg: " + msg);
            try {
                if (result) {
                    // On success, native libraries are loaded from the lib directory and SoLoader
                    // is initialised before the engines are built. The listener then gets the
                    // original result, or false with the exception message if any of these steps
                    // throws.
                    SoFileLoadManager.loadSoFile(context, LiveSDK.getLibDir(context).getAbsolutePath());
                    SoLoader.init(context, false);
                    LiveSDK.init(context);
                }
                listener.onResult(result, msg);
            } catch (Exception e) {
                listener.onResult(false, e.getMessage());
            }
        }

        @Override
        public void onProgress(String progress, int total) {
            this.listener.onProgress(progress, total);
        }
    }
}
