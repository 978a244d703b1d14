package com.tencent.now.framework.permission.rxpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.tencent.now.framework.baseactivity.BasePermissionActivity;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions as an Observable of whether all were granted. The activity asks
 * the user when it is a BasePermissionActivity; otherwise the answer is what is granted now.
 */
public class RxPermissions {

  private final Activity activity;

  public RxPermissions(Activity activity) {
    this.activity = activity;
  }

  /**
   * Asks for one permission.
   */
  public Observable<Boolean> request(String permission) {
    return request(new String[]{permission});
  }

  /**
   * Asks for the permissions and shows the tip when they are refused.
   */
  public Observable<Boolean> requestWithTip(final String tip, String[] permissions) {
    return request(permissions).doOnNext(granted -> {
      if (!granted) {
        Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
      }
    });
  }

  private Observable<Boolean> request(final String[] permissions) {
    if (allGranted(permissions) || !(activity instanceof BasePermissionActivity)) {
      return Observable.just(allGranted(permissions));
    }
    final BasePermissionActivity host = (BasePermissionActivity) activity;
    return Observable.create(emitter -> {
      host.addPermissionResultListener(granted -> {
        host.addPermissionResultListener(null);
        emitter.onNext(granted);
        emitter.onComplete();
      });
      host.checkPermissionState(permissions, false);
    });
  }

  private boolean allGranted(String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }
}
