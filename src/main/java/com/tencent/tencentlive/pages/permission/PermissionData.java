/*
 * Holds one permission row: the manifest permission string to check, its display title and tips,
 * and a grant state that starts as DENY until a refresh sets it.
 */
package com.tencent.tencentlive.pages.permission;

/**
 * 权限管理界面的权限信息数据
 */

public class PermissionData {
    enum PermissionState{
        ALLOW, DENY
    }
    public String permission;
    public String title;
    public String tips;
    public PermissionState state;

    public PermissionData(String permission, String title, String tips) {
        this.permission = permission;
        this.title = title;
        this.tips = tips;
        this.state = PermissionState.DENY;
    }
}
