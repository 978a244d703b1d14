/*
 * Declares a static instance slot and two byte buffers, all left null by the private constructor.
 */
package com.tencent.mediasdk.opensdk.videoBeauty;

public class CutPictureUtils
{
  private static CutPictureUtils instance = null;
  private byte[] pictureData;
  private byte[] pictureCache;
  
  private CutPictureUtils()
  {
    pictureData = null;
    pictureCache = null;
  }
}
