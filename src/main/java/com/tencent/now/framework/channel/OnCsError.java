package com.tencent.now.framework.channel;

/**
 * Told, on the main thread, when the channel answers a CsTask with an error.
 */
public interface OnCsError {
  void onError(int errorCode, String msg);
}
