package com.tencent.ilive;

import android.content.Context;
import android.util.Log;

import com.facebook.soloader.SoLoader;
import com.tencent.ilive.util.soloader.SoFileLoadManager;
import com.tencent.livesdk.soentry.ICheckResult;

/**
 * Handles the core load result. On success it loads libraries from the lib directory, starts
 * SoLoader and initialises the SDK, and only then forwards the result.
 */
public final class LiveSDK$1 implements ICheckResult {
    public Context context;
    public ICheckResult listener;


    @Override
    public void onResult(boolean result, String msg) {
        Log.i("livesdk", "core init suc: " + result + ", msg: " + msg);
        try {
            if (result) {
                SoFileLoadManager.loadSoFile(context, LiveSDK.getLibDir(context).getAbsolutePath());
                SoLoader.init(context, false);
                LiveSDK.init(context);
            }
            listener.onResult(result, msg);
        } catch (Exception e) {
            listener.onResult(false, e.getMessage());
        }
    }

    @Override
    public void onProgress(String progress, int total) {
        this.listener.onProgress(progress, total);
    }
}
