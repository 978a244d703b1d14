/*
 * Keeps the host app's ids as constants, plus the app context and app id as static state set by
 * init(). The getters return those values. The version name and code are read from the package
 * manager for the app's own package on each call, which needs the context from init().
 */
package com.tencent.afwrapper.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's identity for the live SDK: ids registered with the platforms, client type and the
 * installed version. init must run first, in Application.onCreate.
 */
public class AppConfig {
    public static final int APP_ID = 16306;
    public static final int CLIENT_TYPE = 16306;
    public static final int SOURCE = 1;
    public static final int PHONE_APP_ID = 16306;
    public static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    public static Context context;
    /**
     * Starts as APP_ID and changes only when init() passes another id.
     */
    public static int appId = APP_ID;

    public static void init(Context appContext, int id) {
        // Prefers the application context, so a passed Activity isn't retained.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        appId = id;
    }

    public static int getAppId() {
        return appId;
    }

    public static int getClientType() {
        return CLIENT_TYPE;
    }

    public static int getSource() {
        return SOURCE;
    }

    public static int getPhoneAppId() {
        return PHONE_APP_ID;
    }

    public static String getQQAppId() {
        return QQ_APP_ID;
    }

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Returns null only when the package manager doesn't know the package; the version getters
     * turn that into an empty name and code 0.
     */
    public static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
