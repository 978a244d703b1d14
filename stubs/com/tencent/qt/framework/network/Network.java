// Stand-in for the QT framework's (com.tencent.qt.framework) network state: asks Android's
// ConnectivityManager for the active network's type.
package com.tencent.qt.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.now.app.AppRuntime;

public class Network {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static final Network INSTANCE = new Network();

    public static Network getInstance() {
        return INSTANCE;
    }

    public int getNetworkType() {
        Context context = AppRuntime.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
