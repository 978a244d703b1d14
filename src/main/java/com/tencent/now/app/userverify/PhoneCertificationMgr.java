/*
 * Decides whether the user is blocked and shows the phone-binding prompt. isForbidden asks
 * UserBeatFilter.getBeatCode, which reads multi-process storage, whether the code is 9901.
 * showAlertWarning maps the warning text to a report action and sends a report. It then builds a
 * two-button dialog whose confirm button routes a tnow URI to the phone certification page. The
 * lifecycle hooks are empty.
 */
package com.tencent.now.app.userverify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;

public class PhoneCertificationMgr implements RuntimeComponent
{
  private boolean warningShown = false;

  @Override
  public void onCreate(Context context)
  {
  }

  @Override
  public void onDestroy()
  {
  }

  public boolean isForbidden() {
    return UserBeatFilter.getBeatCode() == 9901;
  }

  public void showAlertWarning(Context context, String viewType, int roomId)
  {
    // The action stays empty when viewType matches none of the four texts, for example
    // privateMsgAlertWarning; then no report is sent but the dialog is still built. viewType must
    // not be null, or equalsIgnoreCase throws.
    String reportActionType = "";
    if (viewType.equalsIgnoreCase(PhoneCertificationText.followAlertWarning)) {
      reportActionType = "follow";
    } else if (viewType.equalsIgnoreCase(PhoneCertificationText.chatAlertWarning)) {
      reportActionType = "comment";
    } else if (viewType.equalsIgnoreCase(PhoneCertificationText.giftAlertWarning)) {
      reportActionType = "send_gifts";
    } else if (viewType.equalsIgnoreCase(PhoneCertificationText.commentsAlertWarning))
      reportActionType = "comment";
    if (!TextUtils.isEmpty(reportActionType)) {
      // A roomId of -1 sends the report without an obj1 field.
      if (roomId == -1)
        new ReportTask().setModule("authentication_live_phone").setAction(reportActionType).report();
      else {
        new ReportTask().setModule("authentication_live_phone").setAction(reportActionType).putInt("obj1", roomId).report();
      }
    }

    // The viewType text also serves as the dialog message. The cancel listener does nothing
    // itself.
    QQCustomDialog dialog = NowDialogUtil.createDialog(context, null, viewType, "取消", "去绑定", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int i)
      {
      }
    }
    , new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int i)
      {
        // The certification page is opened only while some activity is on top.
        if (AppRuntime.getActivityMgr().getTopActivity() != null)
          AppRuntime.getTNowHandler().handle(Uri.parse("tnow://openpage/phone_certification"), new Bundle());
      }
    }
    );
    dialog.setCancelable(true);

    // A non-Activity context gets a built dialog that is never shown. An exception from show is
    // logged and not rethrown.
    if ((context instanceof Activity)) {
      try {
        dialog.show();
      } catch (Exception e) {
        LogUtil.error("UserVerifyMgr", "dialog show exception: " + e.getMessage());
      }
    }
  }
}
