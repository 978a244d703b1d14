/*
 * Opens the record web activity from a pseudo-protocol request, copying every parameter into the
 * extras bundle as a string and then overriding a few keys. When a "url" parameter exists, the
 * other parameters are appended to it as "&key=value" pairs, and the result must start with http:
 * or https:, otherwise nothing is opened. The caller's bundle is reused and changed when given,
 * and the method returns true in every case.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.RecordWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;

import java.util.Map;

public class OpenRecordImpl
  implements Processor
{
  public OpenRecordImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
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
        String url = builder.toString();
        extras.putString("url", url);
        if ((!url.trim().toLowerCase().startsWith("http:")) && (!url.trim().toLowerCase().startsWith("https:")))
        {
          LogUtil.error("OpenRecordImpl", "error open web, contains file:, " + url);
          return true;
        }
      }
      if (map.containsKey("_from"))
      {
        String from = map.get("_from");
        try
        {
          // This replaces the string copied above under the same key; a non-numeric value such as
          // "abc" is stored as -2 instead.
          extras.putInt("_from", Integer.parseInt(from));
        }
        catch (Exception e)
        {
          extras.putInt("_from", -2);
          ThrowableExtension.printStackTrace(e);
        }
      }
      String coverUrl = "";
      if (map.containsKey("_bkgimageurl"))
      {
        coverUrl = map.get("_bkgimageurl");
        extras.putString("cover_url", coverUrl);
      }
      Log.i("OpenRecordImpl", "coverUrl is " + coverUrl);
      // A non-empty "cover_url" parameter wins over "_bkgimageurl"; an empty one keeps whatever
      // "cover_url" extras already holds.
      if (map.containsKey("cover_url"))
      {
        String mapCoverUrl = map.get("cover_url");
        extras.putString("cover_url", TextUtils.isEmpty(mapCoverUrl) ? extras.getString("cover_url") : mapCoverUrl);
      }
    }
    if (bundle != null) {
      // If the map copied a string under this key, getBoolean yields the default false, so the
      // extra always ends up a boolean.
      extras.putBoolean("forbidden_go_back", bundle.getBoolean("forbidden_go_back", false));
    }
    Intent intent = new Intent(AppRuntime.getContext(), RecordWebActivity.class);
    intent.putExtras(extras);
    intent.putExtra("hide_title_left", true);
    intent.putExtra("progress_visible", false);
    StartWebViewHelper.startWebActivity(AppRuntime.getContext(), intent);
    return true;
  }
}
