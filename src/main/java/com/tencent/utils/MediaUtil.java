/*
 * Two Android lookups with fallbacks: the app's version name, and whether a wired headset is
 * plugged in. With a null context they return an empty string or false.
 */
package com.tencent.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;

public class MediaUtil {

    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isWiredHeadsetOn(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service counts as no headset.
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }
}
