package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.qui.NowDialogUtil;

/**
 * Shows the supervision team's messages (a cover or a live stopped, a photo refused) to the user
 * as an alert with one button.
 */
public class SuperviseUtil {

  public static void showTips(Activity activity, int resId) {
    showSuperviseMessage(activity, activity.getString(resId));
  }

  public static void showSuperviseMessage(Activity activity, String message) {
    if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
      return;
    }
    NowDialogUtil.createDialog(activity, null, message, "我知道了", true).show();
  }
}
