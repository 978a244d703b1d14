// Stand-in for the Weibo SDK (com.sina.weibo.sdk.WbSdk). Sign-in and share go to the Weibo app, which is not on this
// machine: it is never reported installed.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }
}
