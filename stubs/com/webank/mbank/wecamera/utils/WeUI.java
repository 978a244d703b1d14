// Stand-in for WeBank's camera library (com.webank.mbank.wecamera.utils.WeUI): runs a task on the main thread, at once
// when called there, else posted to the main looper.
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
