package com.tencent.now.framework.popup;

/**
 * The popups (dialogs) of one activity, following its lifecycle.
 */
public interface IPopup {
  void onResume();

  void onPause();

  void onDestroy();
}
