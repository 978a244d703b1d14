/*
 * Singleton render that runs AVBeautyEngine on each VFrame using the shared AVMediaFoundation
 * beauty and clear values, then forwards the frame to the output listener when output is enabled.
 * The setters update those shared values and push them straight to the engine.
 */
package com.tencent.mediasdk.opensdk.videoBeauty;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.av.sdk.AVBeautyEngine;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.opensdk.VFrame;

public class OpenSdkBeautyRender extends BaseBeautyRender
{
  private static OpenSdkBeautyRender instance = null;
  private AVBeautyEngine beautyEngine;
  
  private OpenSdkBeautyRender()
  {
    beautyEngine = new AVBeautyEngine();
  }
  
  public static OpenSdkBeautyRender getInstance()
  {
    if (instance == null) {
      instance = new OpenSdkBeautyRender();
    }
    return instance;
  }
  
  public boolean draw(IAVFrame mask)
  {
    VFrame frame = (VFrame)mask;
    // Null or skipProcess frames return success without reaching the listener.
    if ((frame == null) || ((frame != null) && (frame.skipProcess == true))) {
      return true;
    }
    int ret = 0;
    // Beauty processing only runs when a clear or beauty value is set
    if ((AVMediaFoundation.clearValue != 0) || (AVMediaFoundation.beautyValue != 0))
    {
      // The engine is updated only when its stored value differs from the shared static value.
      if (beautyEngine.getBeautyParam() != AVMediaFoundation.beautyValue) {
        beautyEngine.inputBeautyParam(AVMediaFoundation.beautyValue);
      }
      if (beautyEngine.getWhiteningParam() != AVMediaFoundation.clearValue) {
        beautyEngine.inputWhiteningParam(AVMediaFoundation.clearValue);
      }
      // A result of 0 means success. When both values are 0, ret stays 0 and the frame is forwarded
      // without processing.
      ret = beautyEngine.processExternalFrame(frame.data, frame.data.length, frame.width, frame.height, frame.format);
    }
    try
    {
      // Listener failures are printed rather than rethrown, so the return value depends only on
      // the engine result.
      if ((outputListener != null) && (outputEnabled)) {
        outputListener.onDataArrived(mask);
      }
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
    }
    if (ret == 0) {
      return true;
    }
    return false;
  }
  
  public boolean setBeautyFace(float value)
  {
    Logger.info("AVRoom.OpenSdkBeautyRender", "BeautyRender setBeautyFace value=" + value);
    // The base call records the level and the dictionary entry. The shared static then lets draw
    // see the value, and true is returned whatever the engine does.
    super.setBeautyFace(value);
    AVMediaFoundation.beautyValue = (int)value;
    beautyEngine.inputBeautyParam(AVMediaFoundation.beautyValue);
    return true;
  }
  
  public boolean setClearFace(float value)
  {
    Logger.info("AVRoom.OpenSdkBeautyRender", "BeautyRender setClearFace value=" + value);
    super.setClearFace(value);
    AVMediaFoundation.clearValue = (int)value;
    beautyEngine.inputWhiteningParam(AVMediaFoundation.clearValue);
    return true;
  }
}
