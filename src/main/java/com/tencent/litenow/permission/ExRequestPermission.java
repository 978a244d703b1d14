/*
 * Runs a runtime permission request and reports the outcome through ExPermissionCallback. Set it
 * up with the chained setters, then call request. Below API 23, or when every permission is
 * already held, the callback hears success at once. Otherwise the missing permissions go in an
 * Intent to the given ExPermissionActivity subclass, and this object is parked in that activity's
 * static pendingListener. The activity passes the system result back to onPermissionResult, which
 * sorts the results and calls notifyGranted or notifyDenied.
 */
package com.tencent.litenow.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.tencent.okweb.framework.core.manager.OkWebManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 权限申请类
 */
public class ExRequestPermission implements ExPermissionListener {
    public int requestCode;
    public String[] permissions;
    public ExPermissionCallback callback;
    /**
     * Holds the findMissingPermissions result from the last request; onPermissionResult treats all
     * of them as denied when the result arrays come back empty.
     */
    public String[] missingPermissions;

    /**
     * 设置requestCode 见{@link ExPermissionCallback}
     */
    public ExRequestPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 设置需要申请的权限
     */
    public ExRequestPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 设置申请权限的监听
     */
    public ExRequestPermission setCallback(ExPermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request(Class<? extends ExPermissionActivity> activity) {
        //如果SDK版本小于23则直接定义为申请权限成功
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyGranted();
            return;
        }
        // permissions must be set before request runs, because it is iterated directly.
        missingPermissions = findMissingPermissions(permissions);
        if (missingPermissions.length <= 0) {
            notifyGranted();
            return;
        }
        Context applicationContext = OkWebManager.getInstance().getApplication().getApplicationContext();
        Intent intent = new Intent(applicationContext, activity);
        ExPermissionActivity.setPendingListener(this);
        intent.putExtra("permission_list", missingPermissions);
        // The launch uses the application context, which is not an Activity, so Android requires
        // the new task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationContext.startActivity(intent);
    }

    public final String[] findMissingPermissions(String... permission) {
        List<String> missingList = new ArrayList<>(1);
        Context applicationContext = OkWebManager.getInstance().getApplication().getApplicationContext();
        for (String aPermission : permission) {
            if (ContextCompat.checkSelfPermission(applicationContext, aPermission) != PackageManager.PERMISSION_GRANTED) {
                missingList.add(aPermission);
            }
        }
        return missingList.toArray(new String[missingList.size()]);
    }

    @Override
    public void onPermissionResult(String[] permissions, int[] grantResult) {
        List<String> listPermission = new ArrayList<>();
        // Empty arrays mean the request returned no answers, so every missing permission counts as
        // denied.
        if (permissions.length == 0 || grantResult.length == 0) {
            Collections.addAll(listPermission, missingPermissions);
        } else for (int i = 0; i < permissions.length; i++) {
            if (grantResult[i] != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(permissions[i]);
            }
        }
        if (listPermission.isEmpty()) {
            notifyGranted();
        } else {
            notifyDenied(listPermission);
        }
    }

    public final void notifyGranted() {
        // Reports the full permissions array, not only the ones that were just requested.
        if (callback != null) {
            callback.onPermissionsGranted(permissions, requestCode);
        }
    }

    public final void notifyDenied(List<String> permission) {
        if (callback != null) {
            callback.onPermissionsDenied(permission, requestCode);
        }
    }
}
