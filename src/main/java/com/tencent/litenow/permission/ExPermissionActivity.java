package com.tencent.litenow.permission;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

/**
 * 该Activity用于申请权限
 */
public class ExPermissionActivity extends Activity {
    /**
     * Static hand-off from ExRequestPermission, since an Intent cannot carry the listener object.
     * It is cleared after a result, on a destroy that is not for a configuration change, or when
     * no permission list was passed.
     */
    public static ExPermissionListener pendingListener;

    public static void setPendingListener(ExPermissionListener listener) {
        pendingListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        String[] permissionList = getIntent().getStringArrayExtra("permission_list");
        if (permissionList == null) {
            pendingListener = null;
            finish();
            return;
        }
        // Nothing is requested without a listener. Request code 1 is fixed because the listener
        // never receives a code. An instance remade by a configuration change does not ask again:
        // the answer to the earlier request comes to it.
        if (savedInstanceState == null && pendingListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionList, 1);
        }
    }

    @Override
    public void onDestroy() {
        if (!isChangingConfigurations()) {
            pendingListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pendingListener != null) {
            pendingListener.onPermissionResult(permissions, grantResults);
        }
        pendingListener = null;
        finish();
    }
}
