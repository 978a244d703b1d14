package com.tencent.okweb.debug;

/**
 * Developer switches of the web framework; all off in normal use.
 */
public class DebugSetting {
    public static boolean isDisablePreloadFrame;
    public static boolean isShowToast;
    public static boolean offlineDisabled;
}
