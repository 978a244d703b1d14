/*
 * Starts the red-packet video activity in a new task with the caller's bundle as extras. It then
 * asks the current top activity, if any, to use a slide-in and fade-out transition for the switch,
 * and always returns true.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.shortvideoplayer.RedPacketVideoActivity;

import java.util.Map;

public class OpenRedPacketPageImpl
  implements Processor
{
  public OpenRedPacketPageImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    Intent intent = new Intent(AppRuntime.getContext(), RedPacketVideoActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtras(bundle);
    AppRuntime.getContext().startActivity(intent);
    // The transition is requested right after startActivity so that it applies to that pending
    // switch.
    if (AppRuntime.getActivityMgr().getTopActivity() != null) {
      AppRuntime.getActivityMgr().getTopActivity().overridePendingTransition(R.anim.activity_slide_in, R.anim.fade_out);
    }
    return true;
  }
}
