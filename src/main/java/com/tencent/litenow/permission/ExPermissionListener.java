/*
 * Receives the permission names and grant codes of one finished request.
 */
package com.tencent.litenow.permission;

/**
 * 权限申请结果监听
 */
public interface ExPermissionListener {
    void onPermissionResult(String[] permissions, int[] grantResult);
}
