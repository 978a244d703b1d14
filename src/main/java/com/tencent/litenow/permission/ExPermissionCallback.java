/*
 * Receives the outcome of a permission request, tagged with the caller's request code.
 */
package com.tencent.litenow.permission;

import java.util.List;

/**
 * 权限申请Callback
 */
public interface ExPermissionCallback {
    void onPermissionsGranted(String[] permissions, int requestCode);

    void onPermissionsDenied(List<String> permissions, int requestCode);
}
