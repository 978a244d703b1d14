/*
 * Starts LiveMainActivity only when it has not been created yet and does nothing otherwise; either
 * way it reports success.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import java.util.Map;

public class OpenApp
  implements Processor
{
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras)
  {
    if (!LiveMainActivity.sHasCreated) {
      startLiveMainActivity(uriParams);
    }
    return true;
  }
  
  private void startLiveMainActivity(Map<String, String> uriParams)
  {
    Intent localIntent = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // select_tab receives the tab parameter, which is null when the map has other keys but no tab;
    // a null or empty map adds no extra.
    if ((uriParams != null) && (uriParams.size() > 0)) {
      localIntent.putExtra("select_tab", uriParams.get("tab"));
    }
    AppRuntime.getContext().startActivity(localIntent);
  }
}
