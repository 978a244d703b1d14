package com.tencent.now.framework.network;

/**
 * Posted on the EventCenter when the device's network changes: whether one is available, and
 * whether it is wifi.
 */
public class NetworkChangeEvent {

  public boolean isWifi;

  public boolean isAvailable;

  public NetworkChangeEvent(boolean isWifi, boolean isAvailable) {
    this.isWifi = isWifi;
    this.isAvailable = isAvailable;
  }
}
