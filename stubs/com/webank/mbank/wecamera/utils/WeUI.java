// Stand-in for WeBank's camera SDK (com.webank.mbank.wecamera) UI helper: runs a task on the main
// thread, at once when called there.
package com.webank.mbank.wecamera.utils;

import android.os.Handler;
import android.os.Looper;

public class WeUI {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
