package com.tencent.lcs.client;

import android.content.Context;

/** The context the LCS client and service run in. */
public class LcsGlobal {

    /** The process the LCS service runs in. */
    static final String LCS_PROCESS = "com.tencent.litenow:lcs";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** What the keep-alive daemon watches: the LCS service's process. */
    public static Object getDaemonConfig() {
        return LCS_PROCESS;
    }
}
