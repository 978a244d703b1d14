package com.tencent.mediasdk.nowsdk.tools;

import android.content.Context;

import com.tencent.now.app.AppRuntime;

/**
 * The application context the Now SDK works in, taken once by init.
 */
public class QTContext {
    private static Context context;

    public static void init() {
        if (context == null) {
            context = AppRuntime.getContext();
        }
    }

    /** Null until init has run in a started application. */
    public static Context getContext() {
        return context;
    }
}
