package com.tencent.now.framework.basefragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tencent.now.framework.baseactivity.BasePermissionActivity;
import com.tencent.now.util.permission.PermissionRequired;

/**
 * The app's dialog base. A dialog whose class names @PermissionRequired asks its activity for
 * them when created and has onPermissionGranted called once they are granted; an
 * OnDismissListener hears when it is dismissed.
 */
public class BaseDialogFragment extends DialogFragment {

  /**
   * Told when the dialog is dismissed.
   */
  public interface OnDismissListener {
    void onDismiss(DialogInterface dialogInterface);
  }

  private OnDismissListener onDismissListener;

  public void setOnDismissListener(OnDismissListener listener) {
    this.onDismissListener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (onDismissListener != null) {
      onDismissListener.onDismiss(dialog);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PermissionRequired annotation = getClass().getAnnotation(PermissionRequired.class);
    Activity activity = getActivity();
    if (annotation == null || !(activity instanceof BasePermissionActivity)) {
      return;
    }
    final BasePermissionActivity host = (BasePermissionActivity) activity;
    host.addPermissionResultListener(new BasePermissionActivity.IPermissionResultInterface() {
      @Override
      public void onPermissionResult(boolean permissionGranted) {
        host.addPermissionResultListener(null);
        if (permissionGranted) {
          onPermissionGranted();
        }
      }
    });
    host.checkPermissionState(annotation.permissions(), false);
  }

  /**
   * Called once the permissions the dialog names are granted.
   */
  public void onPermissionGranted() {
  }
}
