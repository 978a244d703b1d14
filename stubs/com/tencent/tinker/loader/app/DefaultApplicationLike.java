// Stand-in for Tinker's com.tencent.tinker.loader.app.DefaultApplicationLike: the application's
// real logic, created and driven by the TinkerApplication shell.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public class DefaultApplicationLike {
    private final Application application;

    /**
     * Keeps only the application; real Tinker also stores the flags, start times and result intent
     * for getters.
     */
    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onCreate() {
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onTerminate() {
    }
}
