package com.tencent.mediasdk.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * GL checks of the video render.
 */
public class AVCRenderHelper {
    /** True when the device's OpenGL ES version is 3.0 or later. */
    public static boolean isSupportGLES30(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager == null ? null : manager.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x30000;
    }
}
