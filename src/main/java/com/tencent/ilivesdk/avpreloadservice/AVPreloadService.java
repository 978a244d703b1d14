/*
 * Service entry that builds the preload task manager and strategy manager and shares the adapter's
 * logger. setAdapter must run before attachContext, which reads the adapter's app info. onDestroy
 * tears down what attachContext built.
 */
package com.tencent.ilivesdk.avpreloadservice;

import android.content.Context;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceAdapter;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;

/**
 * 预加载服务
 */

public class AVPreloadService implements AVPreloadServiceInterface, ThreadCenter.HandlerKeyable,
    AVPreloadStrategyManger.AVPreloadStrategyChangeListener {

  public AVPreloadStrategyManger strategyManager;
  public AVPreloadTaskManager taskManager;
  public AVPreloadServiceAdapter adapter;
  public AVPreloadScenes defaultScenes = AVPreloadScenes.LIVE_TAB;
  public AVPreloadScenes scenes = defaultScenes;

  @Override
  public void attachContext(Context context) {
    if (adapter != null) {
      AVPreloadLog.setLogger(adapter.getLogger());
    }
    taskManager = new AVPreloadTaskManager(context, adapter.getAppInfo());
    strategyManager = new AVPreloadStrategyManger();
    strategyManager.setChangeListener(this);
  }

  /**
   * Dereferences both managers, so attachContext must have run first; the static logger is reset
   * last, which returns all preload logging to android.util.Log.
   */
  @Override
  public void onDestroy() {
    ThreadCenter.removeHandlerKey(this);
    taskManager.destroy();
    strategyManager.clear();
    AVPreloadLog.reset();
  }

  @Override
  public void setAdapter(AVPreloadServiceAdapter adapter) {
    this.adapter = adapter;
  }
}
