package com.tencent.now.mainpage.bizplugin.actplugin.data;

/**
 * Told whether the activity widget's data loaded.
 */
public interface ILoadActWidgetListener {
  void onLoaded(boolean isSuccess);
}
