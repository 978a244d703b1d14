package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.now.app.misc.ui.UIUtil;

/**
 * Opens a QQ group's card in the QQ app, where the user can ask to join.
 */
public class JumpQQUtil {
  public static void jumpToQQGroup(Activity activity, long groupId) {
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("mqqapi://card/show_pslcard?card_type=group&uin=" + groupId));
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      UIUtil.showToast("未安装QQ", false, 0);
    }
  }
}
