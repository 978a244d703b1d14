// Stand-in for the henrik keep-alive library's utilities (com.henrik.keeplive.util.KeepLiveUtils):
// tells whether the app's process is in the background, from ActivityManager.
package com.henrik.keeplive.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class KeepLiveUtils {
    private KeepLiveUtils() {
    }

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
