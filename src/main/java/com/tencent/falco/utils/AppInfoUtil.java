/*
 * Reads this app's package name, display label and version name from the Context and its
 * PackageManager, and opens the system details page for the app.
 */
package com.tencent.falco.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class AppInfoUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The label is a CharSequence, possibly styled; String.valueOf flattens it to plain text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The installed version name, "" when unknown.
     */
    public static String getClientVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be absent from the manifest, so null is mapped to "", the same as a
            // missing package.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system page of this app, where the user can grant permissions.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the URI "package:<this package>", which tells the settings page which app to
        // show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed because calling startActivity from a non-Activity context, such as the
        // application context, requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
