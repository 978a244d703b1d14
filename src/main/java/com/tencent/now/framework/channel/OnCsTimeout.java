package com.tencent.now.framework.channel;

/**
 * Told, on the main thread, when a CsTask got no answer within its timeout and has no retry left.
 */
public interface OnCsTimeout {
  void onTimeout();
}
