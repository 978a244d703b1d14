/*
 * Loads the networkbase and wnsnetwork native libraries once per process and caches success in the
 * static loaded flag.
 */
package com.tencent.now.app.misc.boot;

import android.os.Build;
import android.util.Log;

import com.tencent.now.app.misc.ui.UIUtil;

public class PluginSoChecker {

    public static boolean loaded = false;

    public static boolean loadPluginSo() {
        if (!loaded) {
            try {
                System.loadLibrary("networkbase");
                System.loadLibrary("wnsnetwork");
            } catch (Throwable e) {
                // On failure, loaded stays false, so the next call retries. The toast is shown
                // only on API 17 and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    UIUtil.showToast("您当前的手机系统版本过低，无法播放", true);
                }
                Log.e("PluginSoChecker", e.getMessage());
                return false;
            }
            loaded = true;
        }
        return true;
    }

}
