package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.mainpage.widget.StartLiveSelectDialogProvider;
import com.tencent.now.framework.launcher.Launcher;

/**
 * Writes one error-level log line and registers the main screen's start-live dialog provider.
 */
public class LauncherOnCreateTask implements Launcher.Task
{

  @Override
  public void execute(Context context)
  {
      LogUtil.error("launchertask", "LauncherOnCreateTask");
      StartLiveSelectDialogProvider.register();
  }

}
