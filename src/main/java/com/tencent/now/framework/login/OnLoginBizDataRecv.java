/*
 * A callback that receives the login business data as raw bytes.
 */
package com.tencent.now.framework.login;

public interface OnLoginBizDataRecv
{
  void onBizDataReceived(byte[] data);
}
