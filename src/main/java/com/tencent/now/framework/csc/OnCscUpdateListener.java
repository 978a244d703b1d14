package com.tencent.now.framework.csc;

/**
 * Told when the configs the server set change.
 */
public interface OnCscUpdateListener {
  void onUpdate();
}
