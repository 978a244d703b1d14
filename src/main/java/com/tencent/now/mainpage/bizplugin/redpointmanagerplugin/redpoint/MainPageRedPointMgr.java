/*
 * Records, as a set of type numbers, which main-page red points are on; show adds a type and hide
 * removes it, each logged.
 */
package com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which of the main page's red points (by type: 2 follow, 3 mine) are shown.
 */
public class MainPageRedPointMgr implements RuntimeComponent {

  /**
   * Copy-on-write set, so callers on different threads need no lock; showing a type twice keeps
   * one entry.
   */
  private final Set<Integer> shown = new CopyOnWriteArraySet<>();

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
    shown.clear();
  }

  public void showRedPoint(int type) {
    LogUtil.info("MainPageRedPointMgr", "show " + type);
    shown.add(type);
  }

  public void hideRedPoint(int type) {
    LogUtil.info("MainPageRedPointMgr", "hide " + type);
    // Hiding a type that is not shown changes nothing.
    shown.remove(type);
  }
}
