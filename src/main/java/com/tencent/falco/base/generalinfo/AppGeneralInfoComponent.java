/*
 * Holds the values the application sets in the public fields and answers other questions live from
 * the application, Build, Runtime, Settings and the file system. attachContext must run before any
 * method that uses application, such as the process name, package name, device id and screen size.
 * Version and id getters return the fields as set, which means zero or null until someone assigns
 * them.
 */
package com.tencent.falco.base.generalinfo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.utils.UIUtil;

import java.io.File;

/**
 * The application's general information: the values the application gave the SDK (LiveConfig)
 * and what the device and process tell.
 */
public class AppGeneralInfoComponent implements AppGeneralInfoService {
    public Application application;
    public String appId;
    public String appName;
    public int clientType;
    public int versionCode;
    public String versionName;
    public String channelId;
    public int sdkVersion;
    public int sdkAppId;
    public boolean debugMode;
    public boolean testEnv;

    @Override
    public void attachContext(Context c) {
        application = (Application) c.getApplicationContext();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    @Override
    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    @Override
    public String getSdkVersion() {
        // The int version is returned as a decimal string, so an unset field gives "0".
        return String.valueOf(sdkVersion);
    }

    @Override
    public String getProcessName() {
        // Finds the running process whose pid matches this one. If the activity manager or its
        // list is missing, or no process matches, it falls back to the process name in the
        // application info.
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return application.getApplicationInfo().processName;
    }

    @Override
    public boolean isMainProcess() {
        // Only the process named exactly as the package counts. Example: "com.app" is main, while
        // "com.app:push" is not.
        return application.getPackageName().equals(getProcessName());
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public int getClientType() {
        return clientType;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getPid() {
        return Process.myPid();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getTerminalType() {
        return "android";
    }

    @Override
    public String getPackageName() {
        return application.getPackageName();
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getDeviceId() {
        // Settings may return null here; getClientId turns that into "".
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    @Override
    public int getScreenWidth() {
        return UIUtil.getScreenWidth(application);
    }

    @Override
    public int getScreenHeight() {
        return UIUtil.getScreenHeight(application);
    }

    @Override
    public int getCpuCores() {
        // Counts the processors available to this VM, which can change while it runs.
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public String getRomVersion() {
        return Build.DISPLAY;
    }

    @Override
    public boolean isRooted() {
        // Reports rooted as soon as an su file exists in any of the three folders, checked in
        // order.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getUserAgent() {
        // The default HTTP user agent from the VM's system properties; it is null if the property
        // is not set.
        return System.getProperty("http.agent");
    }

    @Override
    public String getRouterEnvName() {
        // Returns "test" only in the test environment and "" otherwise.
        return testEnv ? "test" : "";
    }

    @Override
    public int getHostVersion() {
        // The host version is the same value as versionCode.
        return versionCode;
    }

    @Override
    public String getClientId() {
        String deviceId = getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    @Override
    public int getSdkAppId() {
        return sdkAppId;
    }

    @Override
    public boolean isTestEnv() {
        return testEnv;
    }
}
