/*
 * Shows a dialog asking the user to turn on notifications. Its positive button opens the system
 * settings page for this app's notifications, or the app's details page before Android 8. Its
 * negative button only dismisses the dialog.
 */
package com.tencent.now.framework.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks the user to allow the app's notifications, leading to the system settings.
 */
public class PermissionHelper {

  public static void showNotificationPermissionDialog(final Activity activity) {
    new AlertDialog.Builder(activity)
        .setMessage("开启通知，及时收到主播开播提醒")
        .setNegativeButton("取消", null)
        .setPositiveButton("去开启", (dialog, which) -> {
          Intent intent;
          // From Android 8 (O), the app's notification settings page, chosen by the package extra.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
          } else {
            // Older versions have no such page, so the app's details page opens from a package:
            // URI.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
          }
          activity.startActivity(intent);
        })
        .show();
  }
}
