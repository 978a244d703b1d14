/*
 * Plain mutable holder of integer size, rate and mode settings, all zero until set.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public class LinkMicConfig {
  public int width;
  public int bitrate;
  public int frameRate;
  public int height;
  public int mediaType;
  public int mixType;
  public int playType;
  public int modelType;

}
