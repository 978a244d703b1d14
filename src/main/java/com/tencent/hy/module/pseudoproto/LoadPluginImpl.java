/*
 * Starts PluginLoadingActivity and returns true, ignoring both the URI parameters and the extras.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.proxyinner.activity.PluginLoadingActivity;

import java.util.Map;

/**
 * 加载插件
 */
public class LoadPluginImpl implements Processor {
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras) {
    Context localContext = AppRuntime.getContext();
    Intent localIntent = new Intent(localContext, PluginLoadingActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an Activity.
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    localContext.startActivity(localIntent);
    return true;
  }
}
