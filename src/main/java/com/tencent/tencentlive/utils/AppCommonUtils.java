/*
 * Decides whether the app is in the background by asking the system for the running processes and
 * looking for one of its own in the foreground.
 */
package com.tencent.tencentlive.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppCommonUtils {

    /**
     * True when no process of this app is in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // An unavailable manager or process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A prefix match also counts the app's named sub-processes, such as package:remote.
            if (process.processName.startsWith(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
    }
}
