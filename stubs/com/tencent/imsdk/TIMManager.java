// Stand-in for the IM SDK's entry point (com.tencent.imsdk.TIMManager). The IM server is not
// reachable here: signing in needs the SDK initialised and a user id and signature, and then
// succeeds on this machine (on the main thread, as the SDK answers).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private TIMSdkConfig sdkConfig;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    callback.onError(6013, "sdk not initialized");
                } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                    callback.onError(6017, "invalid identifier or user sig");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    private synchronized boolean isInitialized() {
        return sdkConfig != null;
    }
}
