/*
 * Finds this process's name, using Application.getProcessName on API 28 and up, or else matching
 * the pid against ActivityManager's running processes. That name is used to tell the main process.
 * isProcessRunning searches the same process list by name.
 */
package com.tencent.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Which process this is, and whether another one runs. */
public class ProcessUtils {

    /** The name of this process, or null when the system does not tell it. */
    public static String getProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // An unknown name counts as the main process, so a failed lookup leads to main-process
        // behavior.
        return name == null || name.equals(context.getPackageName());
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions this list covers only the calling app's own processes, so
        // processes of other apps are not found.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // equals is called on the argument, so a null processName throws, while entries
                // with a null name simply do not match.
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
