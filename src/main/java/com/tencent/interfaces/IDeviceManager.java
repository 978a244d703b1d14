/*
 * Declares access to a recorder and a video source, both supplied by implementations.
 */
package com.tencent.interfaces;

import com.tencent.impl.videosource.VideoSourceInterface;

public abstract interface IDeviceManager
{
  public abstract IRecorder getRecorder();
  
  public abstract VideoSourceInterface getVideoSource();
}
