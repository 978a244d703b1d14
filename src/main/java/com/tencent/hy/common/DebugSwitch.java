/*
 * Process-wide flags in static fields, all false until something sets them; this class neither
 * loads nor saves them.
 */
package com.tencent.hy.common;

/**
 * The developer switches. The developer screens set them (and keep them in StoreMgr); the code they
 * change reads them here.
 */
public class DebugSwitch {
    public static boolean enabled;
    public static boolean isDebug;
    public static boolean isNowDebug;
    public static boolean isTestEnv;
    public static boolean isWnsTestEnv;
    public static boolean isPushAllTestEnv;
    public static boolean isPaySandbox;
    public static boolean isWebProxy;
    public static boolean isWebDebugInfo;
    public static boolean isPerformanceTest;
    public static boolean isYaoyiyaoTest;
    public static boolean isRnDev;
    public static boolean isRnMode;
    public static boolean loadRnBundleFromSdcard;
    public static boolean useSingleReactBundle;
    public static boolean forceWebView;

    /**
     * These DEV_ flags are separate fields from the lowercase ones above; DEV_PAY_SANDBOX and
     * isPaySandbox, for one, are not linked here, so setting one leaves the other unchanged.
     */
    public static boolean DEV_TOOL;
    public static boolean DEV_TEST_ENVIROMENT;
    public static boolean DEV_PAY_SANDBOX;
    public static boolean DEV_DISABLE_OFFLINE_PACKAGE;
    public static boolean DEV_DETAIL_ERROR_INFO;
    public static boolean DEV_WEB_FORCE_HTTP;
}
