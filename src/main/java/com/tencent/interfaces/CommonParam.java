/*
 * Groups plain parameter holders, most of them IParam types, whose public fields start at fixed
 * defaults; only the camera holder adds behavior, copying itself by clone or copyFrom.
 */
package com.tencent.interfaces;

import android.graphics.Bitmap;

public class CommonParam
{
  public static class AudioConfigParameterForOpensdk
    implements IParam
  {
    public int bitrate = -1;
    public boolean enabled = false;
  }

  public static class BmpVideoSourceParameter
    implements IParam
  {
    public Bitmap overlayBitmap = null;
    public String path = "";
    public Bitmap sourceBitmap = null;
    public int width = -1;
    public int height = -1;
    public float scale = 0.0F;
  }

  public static class CameraCaptureParameter
    implements IParam
  {
    public int cameraId = 0;
    public boolean flipped = false;

    /**
     * Copies both fields into a new CameraCaptureParameter instead of calling super.clone, so the
     * result is always of exactly this class.
     */
    @Override
    public Object clone() {
      CameraCaptureParameter copy = new CameraCaptureParameter();
      copy.flipped = this.flipped;
      copy.cameraId = this.cameraId;
      return copy;
    }

    /**
     * Copies both fields in place; a null argument leaves this object unchanged.
     */
    public void copyFrom(CameraCaptureParameter other) {
      if (other != null) {
        this.cameraId = other.cameraId;
        this.flipped = other.flipped;
      }
    }
  }

  public static enum CameraIdStatus
  {
    NONE_CAMERA,
    FRONT_CAMERA,
    BACK_CAMERA
  }

  public static class CaptureParameter
    implements IParam
  {
    /**
     * By default a frame is 960x540 at 15 fps, with landscape off.
     */
    public int width = 960;
    public int height = 540;
    public int fps = 15;
    public boolean landscape = false;

    @Override
    public String toString() {
      return "CaptureParameter{mFps=" + this.fps + ", mWidth=" + this.width + ", mHeight=" + this.height + ", mIsLandScape=" + this.landscape + '}';
    }
  }

  public static class MicrophoneCaptureParameter
    implements IParam
  {
    /**
     * The defaults describe 48000 Hz, 2-channel, 16-bit audio, which is 48000*2*16 = 1,536,000
     * bits per second of raw samples.
     */
    public int sampleRate = 48000;
    public int channels = 2;
    public int bitsPerSample = 16;
    public long timestamp = 0L;
  }

  public static class SenderParameter
    implements IParam
  {
    public boolean enabled = false;
    public String streamName = "";
  }

  /**
   * Adds no members and only gives SenderParameter a distinct type.
   */
  public static class SenderParameterForNow extends CommonParam.SenderParameter
  {
  }

  /**
   * Has no fields and only serves as an IParam type.
   */
  public static class RenderParameter
    implements IParam
  {
  }
}
