package com.tencent.now.framework.cio;

import com.tencent.component.core.log.LogUtil;

/**
 * A screenshot an activity took for an issue report; log writes the screenshot feature's log.
 */
public class ScreenShot {

  public static void log(String msg) {
    LogUtil.info("cio_screenshot", msg);
  }
}
