package com.tencent.now.framework.baseactivity;

/**
 * Told when an AppActivity's permissions are granted.
 */
public interface OnPermissionGranted {
  void onGranted();
}
