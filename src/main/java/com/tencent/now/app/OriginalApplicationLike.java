/*
 * Application delegate run by Tinker: while the base context is attached it installs MultiDex,
 * optionally starts a daemon and installs Tinker, then onCreate builds the AppRuntime. Each phase
 * is bracketed by PerfMonitor start and end calls to time launch.
 */
package com.tencent.now.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.libwatermelon.WaterClient;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.lcs.client.LcsGlobal;
import com.tencent.now.R;
import com.tencent.now.app.tool.PerfMonitor;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class OriginalApplicationLike extends DefaultApplicationLike {
    public OriginalApplicationLike(Application application, int tinkerFlags,
                                   boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                   long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        PerfMonitor.getInstance().onCreateStart();
        super.onCreate();
        // Runs after super.onCreate and passes the Application itself, which
        // AppRuntime.getApplication casts back.
        AppRuntime.init(getApplication(), R.xml.appruntime);
        PerfMonitor.getInstance().onCreateEnd();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        PerfMonitor.getInstance().onAttachStart();
        super.onBaseContextAttached(base);

        try {
            // Installed first so classes from secondary dex files can load; a failure is printed
            // and startup continues.
            MultiDex.install(base);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (AppConfig.isKaFileExists()) {
            WaterClient.startDaemon(base, LcsGlobal.getDaemonConfig());
        }
        // Each patch result is reported under module tinker: obj1 true or false, obj2 the patch
        // version, obj3 the app version code.
        TinkerManager.TinkerPatchResultListener listener = new TinkerManager.TinkerPatchResultListener() {
            @Override
            public void onPatchResult(PatchResult patchResult) {
                new ReportTask().setModule("tinker").setAction("patch")
                        .putString("obj1", String.valueOf(patchResult.isSuccess))
                        .putString("obj2", patchResult.patchVersion)
                        .putInt("obj3", AppConfig.getVersionCode())
                        .report();
            }
        };
        // The hotfix switch is read for this context and set before Tinker is installed.
        Beta.enableHotfix = BasicUtils.isHotfixEnabled(base);
        Beta.installTinker(this, null, null, null, listener, null);
        // The end mark comes after the Tinker install, so that work counts toward attach time.
        PerfMonitor.getInstance().onAttachEnd();
    }
}
