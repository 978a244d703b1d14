package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel;

import android.os.Bundle;

/**
 * Watches one link-mic push, named by its key (the push's sub command as text).
 */
public interface ISyncStatusViewModelObserver {
  String getKey();

  void onError(String key, int code, String message);

  void onNotify(String key);

  void onPush(String key, byte[] data, Bundle extra);
}
