package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.now.app.misc.ui.UIUtil;

/**
 * The one loading dialog of the user pages: show replaces any shown before, dismiss closes it.
 */
public class LoadingDialogMgr {
  private static Dialog dialog;

  public static void show(Activity activity) {
    dismiss();
    dialog = UIUtil.showLoading(activity, false);
  }

  public static void dismiss() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
  }
}
