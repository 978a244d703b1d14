/*
 * Warning texts read from app resources once, when the interface is first used, so AppRuntime's
 * context must be ready by then. PhoneCertificationMgr compares a caller's text against them,
 * ignoring case, to choose a report action.
 */
package com.tencent.now.app.userverify;

import com.tencent.afwrapper.R;
import com.tencent.now.app.AppRuntime;

public abstract interface PhoneCertificationText
{
  public static final String followAlertWarning = AppRuntime.getContext().getString(R.string.follow_alert_warning);
  public static final String chatAlertWarning = AppRuntime.getContext().getString(R.string.chat_alert_warning);
  public static final String privateMsgAlertWarning = AppRuntime.getContext().getString(R.string.private_msg_alert_warning);
  public static final String commentsAlertWarning = AppRuntime.getContext().getString(R.string.comments_alert_warning);
  public static final String giftAlertWarning = AppRuntime.getContext().getString(R.string.gift_alert_warning);
}
