/*
 * Decides whether to ask for coarse location at run time, and offers a dialog leading to the
 * system permissions page while the grant is still missing. It also tells whether Build.BRAND
 * matches the name checked in isVivoDevice. All methods are static and hold no state; a caller
 * requests first and shows the settings dialog after a denial.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.qui.NowDialogUtil;

class LocationPermissionHelper {

  /**
   * Returns true only when a request was really sent, which needs API 23 or higher, a denied
   * permission and a non-null fragment; the answer then comes back in the fragment's
   * permission-result callback under requestCode.
   */
  static boolean requestLocationPermission(int requestCode, Fragment fragment) {
    // check location permission
    boolean needRequest = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && ContextCompat.checkSelfPermission(AppRuntime.getContext(),
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
      if (fragment != null ) {
        fragment.requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
            requestCode);
        needRequest = true;
      }
    }
    return needRequest;
  }

  static void showLocationSettingsDialog(String firstFailedPermission, Activity activity) {
    // Does nothing once coarse location is granted; otherwise firstFailedPermission becomes the
    // message, the left button only dismisses, and the right one opens the permissions page for
    // activity.
    if (ContextCompat.checkSelfPermission(AppRuntime.getContext(),
        Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_DENIED) {
      return;
    }
    NowDialogUtil.createDialog(activity,
        "", firstFailedPermission,
        "取消", "去设置",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

            if (dialog != null) {
              dialog.dismiss();
            }
          }
        },
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

            PermissionsPageManager.openPermissionsPage(activity);
            dialog.dismiss();
          }
        }).show();
  }

  static boolean isVivoDevice(Context context) {
    String brd = Build.BRAND;

    // The match ignores case, so any casing of the brand counts.
    return ((brd.compareToIgnoreCase("VIVO") == 0));
  }
}
