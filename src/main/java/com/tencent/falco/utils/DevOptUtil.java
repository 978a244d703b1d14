package com.tencent.falco.utils;

import android.content.Context;

import java.io.File;

/**
 * Developer options kept as marker files under files/dev_opts, so they can be switched without a
 * rebuild, and the target test environment kept in the "dev_option" preferences.
 */
public class DevOptUtil {

    public static String getDevOptPath(Context context, String name) {
        return context.getFilesDir().getAbsolutePath() + "/dev_opts/" + name;
    }

    public static String getTestEnvFilePath(Context context) {
        return getDevOptPath(context, "test_env");
    }

    public static String getPlayerSettingFilePath(Context context) {
        return getDevOptPath(context, "player_setting");
    }

    public static String getLiteSdkFilePath(Context context) {
        return getDevOptPath(context, "lite_sdk");
    }

    public static boolean isLiteSdk(Context context) {
        return new File(getLiteSdkFilePath(context)).exists();
    }

    /**
     * Report logs are printed while the test environment is on.
     */
    public static boolean isPrintLog(Context context) {
        return new File(getTestEnvFilePath(context)).exists();
    }

    public static void setTargetTestEnv(Context context, String env) {
        SPUtil.getInstance(context, "dev_option").putString("target_test_env", env);
    }

    public static String getTargetTestEnv(Context context) {
        return SPUtil.getInstance(context, "dev_option").getString("target_test_env", "");
    }
}
