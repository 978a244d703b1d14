/*
 * Loads the rtmpplayer native library into the process when the launcher runs this task.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.now.framework.launcher.Launcher;

public class MediaInitTask implements Launcher.Task
{

  @Override
  public void execute(Context context)
  {
      System.loadLibrary("rtmpplayer");
  }

}
