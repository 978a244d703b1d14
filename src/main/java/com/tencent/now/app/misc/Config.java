package com.tencent.now.app.misc;

import android.os.Build;

import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.config.AVConfig;

import org.json.JSONObject;

/** App-wide switches and defaults of program N. */
public class Config {

    /** Whether the "notify QQ friends" entry shows on the start-live page. */
    public static boolean sShowQNotify = true;
    /** Whether friends can be picked one by one when notifying. */
    public static boolean sIsShowPartNotify = true;
    public static boolean sIsCloseVideoRecord = false;

    /** Default beauty levels, on a 0..10 scale (the stored values are ten times these). */
    private static final int DEFAULT_BEAUTY_WHITE = 5;
    private static final int DEFAULT_BEAUTY_SKIN = 5;

    public static String getChannelId() {
        return DeviceUtils.getChannelId();
    }

    public static int getBeautyWhiteValue() {
        return DEFAULT_BEAUTY_WHITE;
    }

    public static int getBeautySkinValue() {
        return DEFAULT_BEAUTY_SKIN;
    }

    /** Beauty rendering needs GLES 3 surfaces, from Android 4.3 on. */
    public static boolean isSupportBeauty() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static JSONObject getMediaAVConfig() {
        return AVConfig.getMediaAVConfig();
    }

    public static boolean isFinalRealse() {
        return !AppConfig.isDebugOrTestEnv();
    }

    /** Error codes are shown to the user only in debug and test builds. */
    public static boolean canShowDetaiError() {
        return !isFinalRealse();
    }
}
