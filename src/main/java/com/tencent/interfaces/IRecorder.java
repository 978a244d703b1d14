/*
 * Declares a recorder set up by one prepare call and run with start and stop, where stop returns a
 * String. An event callback, an int mode and a record config can be set separately, and a nested
 * enum names four recorder types.
 */
package com.tencent.interfaces;

import android.app.Activity;
import android.graphics.Rect;

import com.tencent.config.AVConfig;

public abstract interface IRecorder
{
  public abstract void prepare(Object owner, Activity activity, RecorderType recorderType, Rect rect, String path, int option, boolean enabled);

  public abstract void setEventCallback(IRecordEventCallback callback);

  public abstract void setRecordMode(int mode);

  public abstract void start();

  public abstract String stop();

  public abstract void setRecordConfig(AVConfig.RecordConfig config);

  public static abstract interface IRecordEventCallback
  {
    /**
     * Receives an int event code together with a String message.
     */
    public abstract void onEvent(int event, String message);
  }

  /**
   * The four recorder types that prepare accepts.
   */
  public static enum RecorderType
  {
    OffLine,
    Upload,
    Download,
    UpDownLoad
  }
}
