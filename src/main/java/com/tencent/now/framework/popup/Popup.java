package com.tencent.now.framework.popup;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * An activity's popups, the dialogs of its fragment manager: they are closed when the activity is
 * destroyed.
 */
public class Popup implements IPopup {

  private FragmentManager fragmentManager;

  public Popup(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onDestroy() {
    if (fragmentManager != null && !fragmentManager.isDestroyed()) {
      for (Fragment fragment : fragmentManager.getFragments()) {
        if (fragment instanceof DialogFragment) {
          ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
      }
    }
    fragmentManager = null;
  }
}
