/*
 * Shows a dialog saying the camera is unavailable and asking the user to check permission
 * settings. One listener can close the calling activity, and the other opens this app's page in
 * the system settings.
 */
package com.tencent.extroom.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.tencent.qui.NowDialogUtil;

public class MediaHelper {
    /**
     * 显示没有权限的 dialog
     */
    public static void showCameraPermissionDialog(final FragmentActivity activity, final boolean finishActivity) {
        // A null activity shows nothing, so neither listener can run.
        if (activity != null) {
            NowDialogUtil.createDialog(activity, null, "摄像头不可用，请检查权限设置", "取消",
                    "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The first listener finishes the activity only when finishActivity is
                            // true. It does not dismiss the dialog itself.
                            if (finishActivity) {
                                activity.finish();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (activity != null) {
                                Intent localIntent = new Intent();
                                // The settings intent points at this app through a "package" URI
                                // built from the activity's package name. The dialog is dismissed
                                // only after that activity has been started.
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(localIntent);
                                dialog.dismiss();
                            }
                        }
                    }).show();
        }
    }
}
