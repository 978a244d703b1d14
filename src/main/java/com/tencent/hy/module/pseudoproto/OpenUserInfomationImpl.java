/*
 * Opens the user center page for the numeric "uid" parameter, passing an optional "flag" and, as
 * the live check, whether "enterroom" equals 1. It returns true only when the uid is non-empty,
 * all digits, and the page was shown. Every other case, including a null map, returns false.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;

import java.util.Map;

public class OpenUserInfomationImpl
  implements Processor
{
  public OpenUserInfomationImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    boolean handled = false;
    try
    {
      String uid = map.get("uid");
      int flag;
      try
      {
        // A missing or non-numeric flag falls back to 0; enterroom likewise falls back to false.
        flag = Integer.valueOf(map.get("flag"));
      }
      catch (Exception e)
      {
        flag = 0;
      }
      boolean checkLive;
      try
      {
        checkLive = 1 == Integer.valueOf(map.get("enterroom")).intValue();
      }
      catch (Exception e)
      {
        checkLive = false;
      }
      // Example: "12345" passes; "-5" or "12a" fails isDigitsOnly and nothing opens. A digit
      // string too long for a long throws in Long.valueOf and is caught below.
      if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid))
      {
        Bundle userBundle = new Bundle();
        userBundle.putLong("uin", Long.valueOf(uid));
        userBundle.putLong("flag", flag);
        userBundle.putBoolean("check_live", checkLive);
        BaseUserCenterActivity.show(AppRuntime.getContext(), userBundle);
        handled = true;
      }
    }
    catch (Exception e)
    {
      LogUtil.error("psedoproto_log", "openUserInfomation error: " + e.getMessage());
    }
    return handled;
  }
}
