/*
 * Static state shared by the package. ConfigCenter.init sets it and release clears most of it;
 * setCookie sets the cookie, which requestCgi reads.
 */
package com.tencent.csc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.concurrent.ThreadPoolExecutor;

public class Constant {

    static String cookie;
    static ConfigCenter center;
    static Context context;
    static Handler mainHandler;
    static ThreadPoolExecutor workerExecutor;

    static ConfigCenter.IReporter reporter;
    static SharedPreferences prefs;
    static boolean debug = false;

    static boolean test = false;
    /**
     * Read once in the ConfigCenter constructor to choose the local provider.
     */
    static boolean useMockProvider = false;
}
