/*
 * Opens the generic web activity for a pseudo-protocol request, possibly after an answer-room
 * check. process hands the parameters to AnswerRoomUtil with a callback. If the check reports it
 * will not handle them, the page opens at once; otherwise the callback opens it later. openWebPage
 * builds the extras and url, may launch the main page beneath the web page once per instance,
 * applies a login check, and notifies AnswerRoomUtil after starting the page.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.AnswerRoomUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.adback.AdBackBtnHelper;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class OpenWebImpl
  implements Processor
{
  final String tag = "openweb_log";
  /**
   * Cleared after the first main-page launch, so each instance launches the main page at most
   * once.
   */
  private boolean shouldLaunchMain = true;
  
  public OpenWebImpl() {}
  
  @Override
  public boolean process(final Map<String, String> uriParams, final Bundle extras)
  {
    // A false result means the page is opened directly here; when the check returns true, opening
    // is left to the callback.
    if (!AnswerRoomUtil.getInstance().checkAnswerRoom(uriParams, new AnswerRoomUtil.CheckAnswerRoomCallback()
    {
      @Override
      public void onResult()
      {
        LogUtil.info("openweb_log", "handle onResult");
        OpenWebImpl.this.openWebPage(uriParams, extras);
      }
    }))
    {
      LogUtil.info("openweb_log", "isHandle == false");
      openWebPage(uriParams, extras);
    }
    return true;
  }
  
  private void openWebPage(Map<String, String> map, Bundle bundle)
  {
    Bundle extras;
    if (bundle != null) {
      extras = bundle;
    } else {
      extras = new Bundle();
    }
    if (map != null)
    {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        extras.putString(entry.getKey(), entry.getValue());
      }
      if (map.containsKey("url"))
      {
        StringBuilder builder = new StringBuilder(map.get("url"));
        for (Map.Entry<String, String> entry : map.entrySet())
        {
          if (!entry.getKey().equals("url")) {
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
          }
        }
        if (map.containsKey("enterroom") && map.get("enterroom").equals("1")) {
          builder.append("&auto=false");
        }
        String url = builder.toString();
        extras.putString("url", url);
        // A url that does not start with http: or https: after trimming and lowercasing stops
        // here, so neither the main page nor the web page opens and afterOpenWeb is not called.
        if ((!url.trim().toLowerCase().startsWith("http:")) && (!url.trim().toLowerCase().startsWith("https:")))
        {
          LogUtil.error("openweb_log", "error open web, contains file:, " + url);
          return;
        }
      }
    }
    if (bundle != null) {
      extras.putBoolean("forbidden_go_back", bundle.getBoolean("forbidden_go_back", false));
    }
    // open the main page once beneath the web page when it is not alive yet
    if (shouldLaunchMain && !LiveMainActivity.isAlive() && !AdBackBtnHelper.getInstance().isNeedShowBtn())
    {
      // Reached only when the main page is not alive and the ad back-button helper does not need
      // its button shown.
      LogUtil.info("openweb_log", "launch LiveMainActivity in OpenWebImpl");
      Intent mainIntent = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
      mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AppRuntime.getContext().startActivity(mainIntent);
      shouldLaunchMain = false;
    }
    Intent intent = new Intent(AppRuntime.getContext(), WebActivity.class).putExtras(extras);
    // Runs before the start so that any relogin extras travel with the intent.
    applyLoginCheck(map, intent);
    StartWebViewHelper.startWebActivity(AppRuntime.getContext(), intent);
    AnswerRoomUtil.getInstance().afterOpenWeb(map);
  }
  
  /**
   * Marks the intent for relogin when "login_check" is "1" and the expected account differs from
   * the current one. "login_uin" is compared with the current uin and takes precedence over
   * "login_tinyid"; with neither key, no relogin is required. Example: login_uin "100" while the
   * current uin is 200 sets error type 6 and a message taken from "relogin_tips", URL-decoded, or
   * a fixed default when the tips are absent.
   */
  void applyLoginCheck(Map<String, String> map, Intent intent)
  {
    if ((map != null) && (intent != null) && map.containsKey("login_check") && "1".equals(map.get("login_check")))
    {
      LogUtil.debug("openweb_log", "need check login");
      boolean needRelogin;
      if (map.containsKey("login_uin")) {
        needRelogin = !String.valueOf(AppRuntime.getAccount().getUin()).equals(map.get("login_uin"));
      } else if (map.containsKey("login_tinyid")) {
        needRelogin = !String.valueOf(AppRuntime.getAccount().getTinyId()).equals(map.get("login_tinyid"));
      } else {
        needRelogin = false;
      }
      if (needRelogin)
      {
        String tips = map.get("relogin_tips");
        if (tips != null)
        {
          try
          {
            tips = URLDecoder.decode(tips, "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            ThrowableExtension.printStackTrace(e);
          }
        }
        intent.putExtra("KEY_ERR_TYPE", 6);
        intent.putExtra("KEY_ERR_MSG", tips == null ? "请切换账号" : tips);
      }
    }
  }
}
