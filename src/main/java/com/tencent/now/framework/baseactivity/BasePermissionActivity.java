package com.tencent.now.framework.baseactivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.util.permission.PermissionRequired;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the activity's @PermissionRequired names when it is created, and
 * calls onPermissionGranted once they are granted (at once when it names none). Refused
 * permissions close an activity that requires them. Other code asks through checkPermissionState
 * and hears the answer through its IPermissionResultInterface.
 */
public class BasePermissionActivity extends FragmentActivity {

  private static final int REQUEST_OWN = 1001;

  private static final int REQUEST_OTHER = 1002;

  /**
   * Whether the activity goes on to log in once its permissions are granted.
   */
  protected boolean mIsNeedPreLogin = true;

  private boolean permissionRequired = false;

  private IPermissionResultInterface permissionResultListener;

  public interface IPermissionResultInterface {
    void onPermissionResult(boolean permissionGranted);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PermissionRequired annotation = getClass().getAnnotation(PermissionRequired.class);
    if (annotation == null) {
      onPermissionGranted();
      return;
    }
    permissionRequired = annotation.required();
    checkPermissionState(annotation.permissions(), true);
  }

  /**
   * Called once the activity's permissions are granted.
   */
  public void onPermissionGranted() {
    LogUtil.info("BasePermissionActivity", this + " permissions granted");
  }

  /**
   * Whether every permission the activity's @PermissionRequired names is granted (true when it
   * names none).
   */
  public boolean isAllRequiredGranted() {
    PermissionRequired annotation = getClass().getAnnotation(PermissionRequired.class);
    if (annotation == null) {
      return true;
    }
    for (String permission : annotation.permissions()) {
      if (!isPermissionGranted(permission)) {
        return false;
      }
    }
    return true;
  }

  public boolean isPermissionGranted(String permission) {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The listener told the result of the next checkPermissionState that is not the activity's
   * own; null removes it.
   */
  public void addPermissionResultListener(IPermissionResultInterface listener) {
    this.permissionResultListener = listener;
  }

  /**
   * Asks for those of the permissions not granted yet. own marks the activity's own
   * permissions, which lead to onPermissionGranted; the others' result goes to the listener.
   */
  public void checkPermissionState(String[] permissions, boolean own) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (!isPermissionGranted(permission)) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      onPermissionResult(own, true);
      return;
    }
    ActivityCompat.requestPermissions(this, missing.toArray(new String[0]),
        own ? REQUEST_OWN : REQUEST_OTHER);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean granted = grantResults.length > 0;
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        granted = false;
      }
    }
    onPermissionResult(requestCode == REQUEST_OWN, granted);
  }

  private void onPermissionResult(boolean own, boolean granted) {
    if (!own) {
      if (permissionResultListener != null) {
        permissionResultListener.onPermissionResult(granted);
      }
      return;
    }
    if (granted || !permissionRequired) {
      onPermissionGranted();
    } else {
      LogUtil.error("BasePermissionActivity", this + " required permissions refused");
      finish();
    }
  }
}
