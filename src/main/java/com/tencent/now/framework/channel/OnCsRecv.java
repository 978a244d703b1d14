package com.tencent.now.framework.channel;

/**
 * Receives the body of the answer to a CsTask, on the main thread.
 */
public interface OnCsRecv {
  void onRecv(byte[] data);
}
