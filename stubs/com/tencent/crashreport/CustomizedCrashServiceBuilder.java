/*
 * Builds a crash service whose start puts a logging handler in front of whatever default handler
 * is installed at that moment; the user id and channel it logs are whatever the setters last
 * stored.
 */
package com.tencent.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.Map;

/**
 * Stand-in for the maker's crash-report library (com.tencent.crashreport): builds a crash service
 * that, once started, logs uncaught exceptions with the user and channel before the previous
 * handler runs, and logs the exceptions reported to it. No report leaves the device.
 */
public class CustomizedCrashServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new ICrashService() {
            public long userId;
            public String channel;

            @Override
            public void start() {
                final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        Log.e("CrashReport", "crash, uid = " + userId + ", channel = " + channel, throwable);
                        if (previous != null) {
                            previous.uncaughtException(thread, throwable);
                        }
                    }
                });
            }

            @Override
            public void setUserId(long uid) {
                userId = uid;
            }

            @Override
            public void setAppChannel(String appChannel) {
                channel = appChannel;
            }

            @Override
            public void reportException(int category, String name, String message, String stack, Map<String, Object> extras) {
                Log.e("CrashReport", category + " " + name + ": " + message + ", uid = " + userId + ", extras = " + extras + "\n" + stack);
            }

            @Override
            public void attachContext(Context c) {
            }

            @Override
            public void onDestroy() {
            }
        };
    }
}
