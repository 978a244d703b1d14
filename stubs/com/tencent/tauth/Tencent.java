// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which hands shares to the QQ app; the
// user then shares and QQ answers the app. The QQ app can't be had: this plain stand-in plays it
// as installed, keeps each share's request (the Bundle the app built) in qqShares or qzoneShares,
// where a run can read it, and answers it as shared, on the main thread, as QQ's answer comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {
    public static final List<Bundle> qqShares = new CopyOnWriteArrayList<>();
    public static final List<Bundle> qzoneShares = new CopyOnWriteArrayList<>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(qqShares, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(qzoneShares, params, listener);
    }

    void share(List<Bundle> kept, Bundle params, final IUiListener listener) {
        kept.add(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null);
            }
        });
    }
}
