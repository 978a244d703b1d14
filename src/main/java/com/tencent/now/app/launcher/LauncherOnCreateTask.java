package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.launcher.Launcher;

/**
 * Does nothing beyond writing one error-level log line when run.
 */
public class LauncherOnCreateTask implements Launcher.Task
{

  @Override
  public void execute(Context context)
  {
      LogUtil.error("launchertask", "LauncherOnCreateTask");
  }

}
