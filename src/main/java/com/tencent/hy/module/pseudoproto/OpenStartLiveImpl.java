package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.start.StartLiveActivity;

import java.util.Map;

public class OpenStartLiveImpl
  implements Processor
{
  public OpenStartLiveImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    boolean handled = false;
    try
    {
      int isAuto = map != null && map.containsKey("isAuto") ? Integer.valueOf(map.get("isAuto")).intValue() : 0;
      Intent intent = new Intent(AppRuntime.getContext(), StartLiveActivity.class);
      intent.putExtra("isAuto", isAuto);
      intent.setFlags(268435456);
      AppRuntime.getContext().startActivity(intent);
      handled = true;
    }
    catch (Exception e) {}
    return handled;
  }
}
