/*
 * Handles its pseudo-protocol request by showing the full-version tip over the current top
 * activity; the map and bundle are ignored and the result is always true.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.util.NowDownloadTipsUtils;

import java.util.Map;

public class openRecordShortVideoPageImpl implements Processor {
  @Override
  public boolean process(Map<String ,String> protoMap, Bundle extraBundle) {
    showTip();
    return true;
  }

  private void showTip() {
    NowDownloadTipsUtils.showFullVersionTip(AppRuntime.getActivityMgr().getTopActivity());
  }
}
