package com.tencent.now.framework.network;

/**
 * Posted on the EventCenter when the device's network changes: whether one is available, and
 * whether it is wifi.
 */
public class NetworkChangeEvent {

  public boolean isWifi;

  public boolean isAvailable;

  /** In NetworkMonitorTask's order: whether the network went away, then whether it is wifi. */
  public NetworkChangeEvent(boolean closed, boolean isWifi) {
    this.isWifi = isWifi;
    this.isAvailable = !closed;
  }
}
