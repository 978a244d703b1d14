/*
 * Checks a list of runtime permissions and tells the listener 0 when they are usable or -1 when
 * they are refused. A null or empty list reports 0 immediately. On API 23 and above, missing
 * permissions are requested through the top activity, which must be a BasePermissionActivity, and
 * the answer arrives later through a registered callback. Below that level only the camera is
 * tested, and the result is reported straight away.
 */
package com.tencent.extroom.util;

import android.Manifest;
import android.os.Build;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.flowutils.DeviceInfoUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.baseactivity.BasePermissionActivity;

public class SystemPermissonHelper {
    /**
     * This helper only ever passes 0 or -1.
     */
    public interface IPermissonListener {
        void onResult(int result);
    }
    public static void checkPermissions(final String[] permissionList, final IPermissonListener listener) {
        // Both log lines use error level. When a request is made, the End line is written before
        // the asynchronous result arrives.
        LogUtil.error("SystemPermissonHelper", " checkPermission --Begin");
        if (permissionList == null || permissionList.length == 0) {
            if (listener != null) {
                listener.onResult(0);
            }
            return;
        }
        final BasePermissionActivity.IPermissionResultInterface resultListener =
                new BasePermissionActivity.IPermissionResultInterface() {
                    @Override
                    public void onPermissionResult(final boolean granted) {
                        ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).addPermissionResultListener(null);
                        if (granted) {
                            if (listener != null) {
                                listener.onResult(0);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(-1);
                            }
                        }
                    }
                };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean needCheck = false;
            // A single missing permission is enough to request the whole list. If all are already
            // granted, 0 is reported without registering the callback.
            for (String string : permissionList) {
                if (!((BasePermissionActivity)AppRuntime.getActivityMgr().getTopActivity()).isPermissionGranted(string)) {
                    needCheck = true;
                    break;
                }
            }
            // The callback is registered before checkPermissionState is called, so it is already
            // in place for any result that call produces. Each call looks up the top activity
            // again and casts it.
            if (needCheck) {
                ((BasePermissionActivity)AppRuntime.getActivityMgr().getTopActivity()).addPermissionResultListener(resultListener);
                ((BasePermissionActivity)AppRuntime.getActivityMgr().getTopActivity()).checkPermissionState(permissionList, false);
            } else if (listener != null) {
                listener.onResult(0);
            }
        } else {
            // Below API 23 only CAMERA is considered; without it in the list, 0 is reported.
            String permissionCamera = null;
            for (String permission : permissionList) {
                if (Manifest.permission.CAMERA.equals(permission)) {
                    permissionCamera = permission;
                    break;
                }
            }
            if (permissionCamera != null) {
                if (DeviceInfoUtil.getCameraIsCanUse()) {
                    if (listener != null) {
                        listener.onResult(0);
                    }
                } else {
                    // The listener gets -1 on this path, and the dialog never finishes the
                    // activity.
                    MediaHelper.showCameraPermissionDialog((BasePermissionActivity)AppRuntime.getActivityMgr().getTopActivity(), false);
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                }
            } else if (listener != null) {
                listener.onResult(0);
            }
        }
        LogUtil.error("SystemPermissonHelper", " checkPermission --End");
    }
}
