/*
 * Holds process-wide app configuration in static state: a Settings bundle of built-in ids, keys,
 * flags and feature lists, plus the storage root, version code and client type that init fills in.
 * Static getters read all of these back. init should run first, because until then storageRoot is
 * null, versionCode is 0 and the feature lists are empty. Tags flow through setTag, which keeps
 * the first one and parks later ones as pending, and then through consumePendingTag, which
 * releases a tag at most once per five seconds. The test-environment flag is kept either in a
 * marker file under storageRoot or in MultiProcessStorageCenter, chosen by debug mode.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppConfig {
    private static String tag = null;
    private static String pendingTag = null;
    /**
     * The -1 lets the first consumePendingTag pass the interval check at once. startTime is taken
     * when the class loads, so the five-second start delay counts from first use of AppConfig, not
     * from init.
     */
    private static long lastFetchTime = -1;
    private static long startTime = System.currentTimeMillis();
    /**
     * init replaces this with a fresh Settings. The initial one never gets initShowFeatures, so
     * both feature lists stay empty until init runs.
     */
    static Settings apps = new Settings();
    static String envKey;
    static String storageRoot = null;
    static int versionCode = 0;
    static int clientType = 0;

    static class Settings {
        int appId = 0x3FB2;
        String appName = "Main";
        int sdkAppId = 0x3FB2;
        int qqAppId = 1600000919;
        int liveAppId = 1400008512;
        int platformType = 35;
        int wnsAppId = 1000354;
        String wxAppId = "WX_APP_ID_PLACEHOLDER";
        String qqOpenAppId = "QQ_APP_ID_PLACEHOLDER";
        String wxAppIdAlt = "WX_APP_ID_PLACEHOLDER";
        String qqAppKey = "APP_KEY_PLACEHOLDER";
        Map<String, String> overrides;
        boolean debugMode = false;
        boolean loggingEnabled = true;
        boolean alternateEnabled = false;
        boolean httpOnly = false;
        String packageName = "com.tencent.litenow";
        int pendingId1 = -1;
        int pendingId2 = -1;
        int pendingId3 = -1;
        List<String> newShowFeatures = new ArrayList<>();
        List<String> showFeatures = new ArrayList<>();

        /**
         * Appends rather than replaces, so calling it twice on one Settings duplicates entries;
         * init avoids that by building a new Settings first. show_privatemsg is in both lists.
         */
        public void initShowFeatures() {
            showFeatures.add("show_chat");
            showFeatures.add("show_privatemsg");
            showFeatures.add("show_share");
            showFeatures.add("show_linkmic");
            showFeatures.add("show_gift");
            newShowFeatures.add("show_linkmic_new");
            newShowFeatures.add("show_music");
            newShowFeatures.add("show_privatemsg");
            newShowFeatures.add("show_more");
        }
    }

    public static void init(Context context, int mode) {
        int flags = 0;
        // Discards the previous Settings, so any changes made through the lists returned by
        // getShowFeatures are lost.
        AppConfig.apps = new AppConfig.Settings();
        AppConfig.apps.initShowFeatures();
        AppConfig.clientType = mode;

        long beginTime = System.currentTimeMillis();
        // 取不到外部存储时退回当前目录
        try {
            AppConfig.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        catch(RuntimeException e) {
            AppConfig.storageRoot = ".";
        }
        catch(Throwable t) {
            // Any non-runtime Throwable leaves storageRoot null, which turns off downloads and the
            // debug test-env file, and then goes on to the caller.
            AppConfig.storageRoot = null;
            throw t;
        }

        try {
            // flags 0 asks for no extra package data. If the package is not found, versionCode
            // keeps its previous value, which is 0 on the first run.
            AppConfig.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), flags).versionCode;
        }
        catch(PackageManager.NameNotFoundException ex) {
        }

        Log.v("appconfig_log", "appconfig init time consumed " + (System.currentTimeMillis() - beginTime) + "ms");
    }

    public static int getAppId() {
        // Returns sdkAppId, while getSdkAppId returns appId. Both start at 0x3FB2, so the two
        // getters agree unless one field is changed.
        return AppConfig.apps.sdkAppId;
    }

    public static int getSdkAppId() {
        return AppConfig.apps.appId;
    }

    public static int getThirdPartyAppId() {
        return AppConfig.apps.qqAppId;
    }

    public static int getLiveAppId() {
        // Returns wnsAppId; the liveAppId value is served by getLiveSdkAppId instead.
        return AppConfig.apps.wnsAppId;
    }

    public static String getWxAppId() {
        return AppConfig.apps.wxAppId;
    }

    public static String getQqAppId() {
        return AppConfig.apps.qqOpenAppId;
    }

    public static String getWxOpenId() {
        return AppConfig.apps.wxAppIdAlt;
    }

    public static String getAppKey() {
        if(apps.overrides != null) {
            // Falls back to qqAppKey when overrides is null or holds no value for envKey.
            return apps.overrides.get(AppConfig.envKey) != null ? apps.overrides.get(AppConfig.envKey) : AppConfig.apps.qqAppKey;
        }
        else {
            return AppConfig.apps.qqAppKey;
        }
    }

    public static boolean isDebugMode() {
        return AppConfig.apps.debugMode;
    }

    public static boolean isHttpOnly() {
        return apps.httpOnly;
    }

    public static boolean isAlternateEnabled() {
        return AppConfig.apps.alternateEnabled;
    }

    public static boolean isDebugOrTestEnv() {
        // Always the same value as isDebugMode.
        boolean enabled = !AppConfig.isDebugMode() ? false : true;
        return enabled;
    }

    public static String getTag() {
        return TextUtils.isEmpty(tag) ? "default" : tag;
    }

    public static void setTag(String tag) {
        // Empty tags are ignored. Once tag is set, each later tag overwrites pendingTag, so only
        // the newest pending tag survives.
        if (!TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(AppConfig.tag)) {
                pendingTag = tag;
            } else {
                AppConfig.tag = tag;
            }
        }
    }

    /**
     * 获取一个待上报的 tag。
     * 距上次取 tag 和启动时间都满足时间间隔条件时，返回待上报的 tag，没有待上报的 tag 则返回 default。
     * 此方法用于控制上报 tag 的频次。
     *
     * @return 待上报的 tag 或 default，未满足时间间隔条件时返回 null
     */
    public static String consumePendingTag() {
        long curTime = System.currentTimeMillis();
        String tag = null;

        // With startTime T and no earlier fetch: a call at T+3000 returns null, T+6000 returns a
        // tag and stamps lastFetchTime, T+9000 returns null again, and T+11000 succeeds.
        if ((curTime - lastFetchTime >= 5000) && (curTime - startTime >= 5000)) {
            lastFetchTime = curTime;
            // pendingTag is not cleared here, so the same pending tag is handed out in every
            // window until resetTagState.
            tag = TextUtils.isEmpty(pendingTag) ? "default" : pendingTag;
        }

        return tag;
    }

    /**
     * 重置取 tag 的时间并清空待上报的 tag。
     *
     * 注意，这里没有对 tag 进行设置。
     */
    public static void resetTagState() {
        // After a reset, the next consumePendingTag passes the interval check at once but still
        // waits out the start delay.
        lastFetchTime = -1;
        pendingTag = null;
    }

    public static String getPackageName() {
        // Restores the default if the field was set to null, so callers never receive null.
        if (apps.packageName == null) {
            apps.packageName = "com.tencent.litenow";
        }
        return apps.packageName;
    }

    public static void setWnsTestEnv(boolean isTestEnv) {
        // Debug mode keeps the flag as a marker file under storageRoot; other modes keep it in
        // MultiProcessStorageCenter. isTestEnv reads by the same rule, so a flag written in one
        // mode is not seen in the other.
        if(AppConfig.isDebugMode()) {
            AppConfig.writeTestEnvFlag(isTestEnv);
            return;
        }

        MultiProcessStorageCenter.putBoolean("wns_test_env", isTestEnv);
    }

    /** Whether WNS talks to the test environment: read where setWnsTestEnv wrote it. */
    public static boolean isTestEnv() {
        if (AppConfig.isDebugMode()) {
            // Returns false when storageRoot is null, which matches writeTestEnvFlag writing
            // nothing in that case.
            return AppConfig.storageRoot != null && new File(AppConfig.storageRoot + "/now/testEnv").exists();
        }
        return MultiProcessStorageCenter.getBoolean("wns_test_env", false);
    }

    public static void setServerDevEnv(boolean isServerDevEnv) {
        MultiProcessStorageCenter.putBoolean("server_dev_env", isServerDevEnv);
    }

    /** The app id of the QQ sign-in (the one its login scheme "tencentwtlogin<id>" names). */
    public static long getWtLoginAppId() {
        return AppConfig.apps.qqAppId;
    }

    /** The version name the login tells the server. */
    public static String getClientVersion() {
        return DeviceUtils.getVersionName();
    }

    /** Whether the app runs as a plugin inside a host app; this build runs on its own. */
    public static boolean isPluginMode() {
        return false;
    }

    /** Whether the app may download files to storage: it needs a storage root to save them in. */
    public static boolean isDownloadEnabled() {
        // isPluginMode always returns false here, so this comes down to whether init found a
        // storage root.
        return !isPluginMode() && AppConfig.storageRoot != null;
    }

    public static boolean isTestSdkEnabled() {
        return false;
    }

    public static boolean isBetaEnabled() {
        return false;
    }

    private static void writeTestEnvFlag(boolean isTestEnv) {
        // With no storage root nothing is written. With the "." fallback the path is relative to
        // the working directory.
        if(AppConfig.storageRoot != null) {
            String fullPath = AppConfig.storageRoot + "/now/";
            if(!FileUtils.exists(fullPath)) {
                // mkdir creates only the last directory. If that fails, createNewFile throws, the
                // exception is swallowed, and no flag is written.
                new File(fullPath).mkdir();
            }

            fullPath += "testEnv";
            File file = new File(fullPath);
            if(isTestEnv) {
                try {
                    file.createNewFile();
                }
                catch(Exception ex) {
                }
            }
            else {
                // Deleting a missing file just returns false, so turning the flag off twice does
                // nothing more.
                file.delete();
            }
        }
    }

    public static int getClientType() {
        return AppConfig.clientType;
    }

    public static int getVersionCode() {
        return AppConfig.versionCode;
    }

    public static int getLiveSdkAppId() {
        return AppConfig.apps.liveAppId;
    }

    public static int getPlatformType() {
        return AppConfig.apps.platformType;
    }

    public static List<String> getShowFeatures() {
        // Returns the live list, not a copy, so callers that modify it change the config for
        // everyone until the next init.
        return AppConfig.apps.showFeatures;
    }

    public static List<String> getNewShowFeatures() {
        return AppConfig.apps.newShowFeatures;
    }

    public static String getRoomChannelName() {
        String pushService = null;
        switch (getAppId()) {
            // With the default appId values, the first channel is chosen; any other value falls to
            // the default channel.
            case 0x3fb2:
                pushService = "QQ_now_room";
                break;
            default:
                pushService = "sdk_now_room";
                break;
        }

        return pushService;
    }

    public static boolean isKaFileExists(){
        String md = Build.MANUFACTURER;
        // Devices whose manufacturer name contains either listed name always report false,
        // whatever the file says. Locale.ENGLISH keeps the lowercasing independent of the device
        // locale.
        if(md.toLowerCase(Locale.ENGLISH).contains("xiaomi") || md.toLowerCase(Locale.ENGLISH).contains("huawei")){
            return false;
        }
        // Reads external storage directly rather than using storageRoot, so it works before init,
        // but a RuntimeException here is not turned into the "." fallback.
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(external!=null){
            String file = external + "/tencent/litenow/ka";
            return new File(file).exists();
        }
        return false;
    }
    public static void writeKaFlag(boolean isKaEnable) {
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(external!=null){
            String fullPath = external + "/tencent/litenow/";
            if(!FileUtils.exists(fullPath)) {
                // mkdirs creates the whole missing chain, unlike the single mkdir in
                // writeTestEnvFlag. There is no manufacturer check here, so on the excluded
                // devices the file can exist while isKaFileExists still returns false.
                new File(fullPath).mkdirs();
            }
            fullPath += "ka";
            File file = new File(fullPath);
            if(isKaEnable) {
                try {
                    file.createNewFile();
                }
                catch(Exception ex) {
                }
            }
            else {
                file.delete();
            }
        }
    }

}
