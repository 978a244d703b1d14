package com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint;

import com.tencent.now.app.AppRuntime;

/**
 * Main page red point shortcuts.
 */
public class MainPageHelper {

  /**
   * Shows or hides the follow tab's red point (type 2).
   */
  public static void updateRedPoint(boolean show, RedPointData data) {
    MainPageRedPointMgr mgr = AppRuntime.getComponent(MainPageRedPointMgr.class);
    if (show) {
      mgr.showRedPoint(2);
    } else {
      mgr.hideRedPoint(2);
    }
  }
}
