// Stand-in for the WNS report SDK's platform helpers (com.tencent.wns.report.common.utils.PlatformUtil): the name of
// this process, from the running processes Android lists; the package name when it isn't listed.
package com.tencent.wns.report.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class PlatformUtil {
    public static String getProcessName(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return packageName;
    }
}
