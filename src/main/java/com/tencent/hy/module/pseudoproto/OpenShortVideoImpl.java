/*
 * Opens the generic web activity for a short-video request, copying each parameter into the extras
 * bundle as a string and then replacing some keys with typed values. A "url" parameter gets the
 * remaining parameters appended as "&key=value" pairs and must start with http: or https:, else
 * nothing opens. Fixed display options are then added before the web activity starts; the method
 * returns true even when it stops early.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;

import java.util.Map;

public class OpenShortVideoImpl
  implements Processor
{
  public OpenShortVideoImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    Bundle localBundle;
    if (bundle != null) {
      localBundle = bundle;
    } else {
      localBundle = new Bundle();
    }
    if (map != null)
    {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        localBundle.putString(entry.getKey(), entry.getValue());
      }
      if (map.containsKey("url"))
      {
        StringBuilder localStringBuilder = new StringBuilder(map.get("url"));
        for (Map.Entry<String, String> localEntry : map.entrySet())
        {
          if (!localEntry.getKey().equals("url")) {
            localStringBuilder.append("&").append(localEntry.getKey()).append("=").append(localEntry.getValue());
          }
        }
        String url = localStringBuilder.toString();
        localBundle.putString("url", url);
        if ((!url.trim().toLowerCase().startsWith("http:")) && (!url.trim().toLowerCase().startsWith("https:")))
        {
          LogUtil.error("OpenShortVideoImpl", "error open web, contains file:, " + url);
          return true;
        }
      }
      if (map.containsKey("scroll_to_comment"))
      {
        // Only the exact string "1" gives true; values such as "true" or "2" give false. Either
        // way the boolean overrides the string copied above.
        boolean bool = "1".equals(map.get("scroll_to_comment"));
        localBundle.putBoolean("scroll_to_comment", bool);
      }
      if (map.containsKey("repeat"))
      {
        boolean bool = "1".equals(map.get("repeat"));
        localBundle.putBoolean("repeat", bool);
      }
      if (map.containsKey("_from"))
      {
        String from = map.get("_from");
        try
        {
          localBundle.putInt("_from", Integer.parseInt(from));
        }
        catch (Exception e)
        {
          // An unparsable "_from" such as "abc" is stored as -2 in place of the copied string.
          localBundle.putInt("_from", -2);
          ThrowableExtension.printStackTrace(e);
        }
      }
    }
    if (bundle != null) {
      localBundle.putBoolean("forbidden_go_back", bundle.getBoolean("forbidden_go_back", false));
    }
    // These fixed options are set after the map copy, so they override any parameter with the same
    // name.
    localBundle.putBoolean("right_close", false);
    localBundle.putBoolean("hide_title_left", true);
    localBundle.putInt("backgroundColor", -14540254);
    localBundle.putBoolean("is_hardware_acceleration", true);
    localBundle.putBoolean("show_loading", true);
    localBundle.putBoolean("progress_visible", false);
    StartWebViewHelper.startWebActivity(AppRuntime.getContext(), new Intent(AppRuntime.getContext(), WebActivity.class).putExtras(localBundle));
    return true;
  }
}
