/*
 * Starts the start-live activity in a new task, passing the integer "isAuto" parameter, which
 * defaults to 0 when it is absent or not a number. Any exception while starting is swallowed and
 * makes the method return false, which the dispatcher answers by opening the main page.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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
      int isAuto = 0;
      if (map != null && map.containsKey("isAuto"))
      {
        try
        {
          // A value such as "yes" is logged and leaves isAuto at 0 rather than aborting the start.
          isAuto = Integer.valueOf(map.get("isAuto")).intValue();
        }
        catch (NumberFormatException e)
        {
          Log.w("OpenStartLiveImpl", "invalid isAuto value: " + map.get("isAuto"), e);
        }
      }
      Intent intent = new Intent(AppRuntime.getContext(), StartLiveActivity.class);
      intent.putExtra("isAuto", isAuto);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AppRuntime.getContext().startActivity(intent);
      // Set only after startActivity returns, so a failed launch leaves the result false.
      handled = true;
    }
    catch (Exception e) {}
    return handled;
  }
}
