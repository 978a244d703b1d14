/*
 * Default IBeautyRender implementation that other renders extend. It holds frame size, mode,
 * output listener, beauty parameters and profiling helpers, while its drawing, filter and
 * lifecycle methods do nothing or return fixed results. Level setters write into beautyParam and
 * mirror the values into SystemDictionary under "whiten" or "smooth". Both report methods build
 * AVReporterAgent records only when reporting is enabled, and both reset benchUtil so each profile
 * covers the span since the previous report.
 */
package com.tencent.mediasdk.opensdk.videoBeauty;

import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IBeautyRender;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterException;
import com.tencent.mediasdk.nowsdk.tools.AVConfig;
import com.tencent.mediasdk.nowsdk.video.SystemDictionary;

public class BaseBeautyRender implements IBeautyRender
{
  protected boolean initialized;
  protected int videoWidth;
  protected int videoHeight;
   public int beautyMode;
  protected IStreamPacket outputListener;
  protected CommonParam.BeautyParameter beautyParam;
  protected Logger.IntervalProfileFpsLogTimer fpsLogTimer;
  protected Logger.IntervalBenchUtil benchUtil;
  protected boolean outputEnabled;
  
  public BaseBeautyRender()
  {
    // Defaults give a 368x640 portrait size before initWithSize runs, and output stays disabled
    // until setOutputEnabled(true).
    beautyMode = 1;
  	initialized = false;
    videoWidth = 368;
  	videoHeight = 640;
    outputListener = null;
    beautyParam = new CommonParam.BeautyParameter();
    fpsLogTimer = new Logger.IntervalProfileFpsLogTimer(4000);
    benchUtil = new Logger.IntervalBenchUtil();
    outputEnabled = false;
  }
  
  /**
   * For example, 1280x720 is stored as videoWidth 720 and videoHeight 1280, and the method always
   * returns true after marking the render initialized.
   */
  public boolean initWithSize(int width, int height)
  {
    // The smaller side is always used as the width
    if (width > height)
    {
      videoWidth = height;
      videoHeight = width;
    }
    else
    {
      videoWidth = width;
      videoHeight = height;
    }
    Logger.info("AVRoom.BaseBeautyRender", "BeautyRender create mVideoWidth=" + videoWidth + " mVideoHeight=" + videoHeight);
    Logger.info("AVRoom.BaseBeautyRender", "create");
    initialize();
    return true;
  }
  
  public void initialize()
  {
    initialized = true;
    Logger.info("AVRoom.BaseBeautyRender", "initialed true");
  }
  
  public void setOnOutputListener(IStreamPacket output)
  {
    outputListener = output;
  }
  
  public void release() {}
  
  public void setOutputEnabled(boolean enabled)
  {
    outputEnabled = enabled;
  }
  
  public void ChangeBeautyMode(int mode)
  {
    beautyMode = mode;
  }
  
  public void cut() {}
  
  public boolean changeVideoFilter(String materialPath)
  {
    return true;
  }
  
  public boolean draw(IAVFrame mask)
  {
    return false;
  }
  
  public boolean setBeautyFace(float value)
  {
    // The float is truncated, so 3.9 gives level 3 and dictionary value 3. The level goes into the
    // beauty slot but under the "whiten" dictionary key, and false is returned here;
    // OpenSdkBeautyRender overrides this to return true.
    beautyParam.setBeautyLevel((int)value);
    SystemDictionary.instance().set("whiten", (long)value);
    return false;
  }
  
  public boolean setClearFace(float value)
  {
    // Uses the same truncation as setBeautyFace, but the value lands in the whiten level of
    // beautyParam and under the "smooth" dictionary key.
    beautyParam.setWhitenLevel((int)value);
    SystemDictionary.instance().set("smooth", (long)value);
    return false;
  }
  
  public boolean IsSupportPtuBeautyRender()
  {
    return false;
  }
  
  public boolean IsUsePtuBeautyRender()
  {
    return false;
  }
  
  public void setupCosmeticsLevel(int type, int level)
  {
    Logger.info("AVRoom.BaseBeautyRender", "BaseBeautyRender setupCosmeticsLevel type=" + type + " level=" + level);
    // Type 4 sets the eye level and type 2 the face level. Any other type, including unknown ones,
    // sets the beauty level and the "whiten" dictionary entry.
    if (type == 4) {
      beautyParam.setEyeLevel(level);
    } else if (type == 2) {
      beautyParam.setFaceLevel(level);
    } else {
      beautyParam.setBeautyLevel(level);
      SystemDictionary.instance().set("whiten", level);
    }
  }
  
  public void reportUseRetouch()
  {
    Logger.info("AVRoom.BaseBeautyRender", "reportIsUseRetouch:");
    if (!AVReporterAgent.isEnabled()) {
      return;
    }
    try
    {
      AVReporterAgent.createRecord(3).put("recordDataName", "reportIsUseRetouch").put("RTRExcepModule", 2231218).put("RTRExcepCMD", 32767).put("RTRExcepSubCMD", 258).put("desc", "reportIsUseRetouch").put("isUseRetouch", AVConfig.isUseRetouch()).put("beautyValue", AVMediaFoundation.beautyValue).put("clearValue", AVMediaFoundation.clearValue).report();
      // Clears the profiling counters so the next reportRetouchProfile measures from this point.
      benchUtil.reset();
      return;
    }
    catch (AVReporterException exception)
    {
      Logger.e("AVRoom.BaseBeautyRender", exception.getMessage());
    }
  }
  
  public void reportRetouchProfile()
  {
    Logger.info("AVRoom.BaseBeautyRender", "reportRetouchProfile:");
    if (!AVReporterAgent.isEnabled()) {
      return;
    }
    try
    {
      // No measurement has started yet. The return still passes through finally, which resets
      // benchUtil.
      if (benchUtil.startTime == 0L) {
        return;
      }
      // Frames per second since startTime; for example, 120 frames over 4000 ms gives 30. With
      // integral fields, a zero elapsed time or a zero count throws ArithmeticException, which is
      // caught below.
      int i = (int)(benchUtil.count * 1000 / (System.currentTimeMillis() - benchUtil.startTime));
      // Mean execution time per counted frame; for example, a totalTime of 600 over 120 frames
      // gives 5.
      int j = (int)(benchUtil.totalTime / benchUtil.count);
      AVReporterAgent.createRecord(3).put("recordDataName", "PtuRetouchProfile").put("RTRExcepModule", 2231218).put("RTRExcepCMD", 32767).put("RTRExcepSubCMD", 258).put("desc", "PtuRetouchProfile").put("fps", i).put("averageExeTime", j).put("totalTime", benchUtil.totalTime).put("beautyValue", AVMediaFoundation.beautyValue).put("clearValue", AVMediaFoundation.clearValue).report();
      benchUtil.reset();
      Logger.info("AVRoom.BaseBeautyRender", "report Ptu retouch fps=%d, averageTime=%d", i, j);
      return;
    }
    catch (AVReporterException exception)
    {
      Logger.e("AVRoom.BaseBeautyRender", exception.getMessage());
      return;
    }
    catch (ArithmeticException exception)
    {
      Logger.e("AVRoom.BaseBeautyRender", exception.getMessage());
      return;
    }
    finally
    {
      // Runs on success, on the early return and on both caught exceptions, so a failed report
      // never carries old counts into the next window.
      benchUtil.reset();
    }
  }
  
  public void onResume()
  {
    
  }
  
  public void onPause()
  {
    
  }
}
