/*
 * Opens the settings screen from the application context, ignoring the parameter map and extras,
 * and always reports the request as handled.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingActivity;

import java.util.Map;

public class OpenSettingPageImpl
  implements Processor
{
  public OpenSettingPageImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    SettingActivity.startSettingActivity(AppRuntime.getContext());
    return true;
  }
}
