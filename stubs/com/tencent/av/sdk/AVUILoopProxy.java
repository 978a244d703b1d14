// Stand-in for the AV SDK's (com.tencent.av) main-looper helper: hands the task to Android's main Looper.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVUILoopProxy {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean postTaskToMainLooper(Runnable task) {
        return MAIN.post(task);
    }
}
