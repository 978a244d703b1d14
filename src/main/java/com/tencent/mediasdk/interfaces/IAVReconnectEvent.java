/*
 * Callback pair reporting that a reconnect has begun and that it has succeeded.
 */
package com.tencent.mediasdk.interfaces;

public interface IAVReconnectEvent {

  /**
   * 重连中
   */
  void onReconnecting();

  /**
   * 重连成功
   */
  void onReconnected();

}
