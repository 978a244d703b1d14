package com.tencent.now.mainpage.bizplugin.actplugin.data;

/**
 * Receives the activity data the server pushes.
 */
public interface IActPushDataListener {
  void onPushData(ActData pushData);
}
