/*
 * Keeps the process-wide context and host callbacks set by init, and forwards common Context calls
 * to that stored context. init must run before the forwarding methods, because they dereference
 * the context and throw NullPointerException while it is unset; isDebug instead returns false
 * then. getContext and getApplicationContext return the same object, as do getAppHost and
 * getConfig.
 */
package com.tencent.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;

/**
 * The application context and the host callbacks, set once by init, for code that has no context
 * of its own.
 */
public class Global {

    /** What the host application offers to the libraries. */
    public interface HostInterface {
        /**
         * Every method here except showAlert has no default body, so the host must implement them
         * all.
         */
        void showMessage(String message);

        void openBrowser(String text, String browserPath);

        void report(String key, String message);

        /** An alert with a title; a host without alerts shows the message as it shows others. */
        default void showAlert(String title, String message) {
            // This default lets a host implement only showMessage; the title is dropped.
            showMessage(message);
        }

        int getHostType();

        AbstractZZReport getZZReport();
    }

    /** Counts and traffic per command, reported by the host. */
    public abstract static class AbstractZZReport {
        public abstract void reportSendTraffic(int commandId, String type, long sendTraffic);

        public abstract void reportRecvTraffic(int commandId, String type, long recvTraffic);

        public abstract void countSend(int commandId);

        public abstract void countRecv(int commandId);

        public abstract void flush();
    }

    private static Context context;
    private static HostInterface hostInterface;

    public static void init(Context ctx, HostInterface host) {
        // Prefers the application context, which lives as long as the process, so the static field
        // does not hold on to an activity; falls back to ctx when there is no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A later init replaces both fields; nothing prevents a second call.
        hostInterface = host;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static HostInterface getAppHost() {
        return hostInterface;
    }

    public static HostInterface getConfig() {
        return hostInterface;
    }

    public static boolean isDebug() {
        // FLAG_DEBUGGABLE reflects how the app was built, not whether a debugger is attached.
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public static Looper getMainLooper() {
        return context.getMainLooper();
    }

    /**
     * Returns Object, so callers cast it to the manager that matches name, as
     * Device.Network.isWifi does for CONNECTIVITY_SERVICE.
     */
    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public static ComponentName startService(Intent intent) {
        return context.startService(intent);
    }

    public static boolean stopService(Intent intent) {
        return context.stopService(intent);
    }

    public static boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return context.bindService(intent, conn, flags);
    }

    public static void unbindService(ServiceConnection conn) {
        context.unbindService(conn);
    }
}
