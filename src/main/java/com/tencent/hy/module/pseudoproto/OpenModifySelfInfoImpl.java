/*
 * Handles a pseudo-protocol request by starting the profile-editing activity from the application
 * context, ignoring both the parameter map and the extras bundle and always reporting success.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;

import java.util.Map;

public class OpenModifySelfInfoImpl
  implements Processor
{
  public OpenModifySelfInfoImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    Intent intent = new Intent(AppRuntime.getContext(), ModifySelfInfoActivity.class);
    // NEW_TASK is needed because the start is made from the application context rather than from
    // an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppRuntime.getContext().startActivity(intent);
    return true;
  }
}
