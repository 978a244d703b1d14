package com.tencent.now.framework.report.colorlog;

import com.tencent.now.framework.report.ReportTask;

/**
 * Reports the failures that the colour log (the user's detailed log upload) should be looked at
 * for: the module and what failed.
 */
public class ColorLogReportMgr {

  private static final ColorLogReportMgr instance = new ColorLogReportMgr();

  public static ColorLogReportMgr getInstance() {
    return instance;
  }

  public void report(String module, String event) {
    new ReportTask().setTid("personal_live_color_log").setModule(module).setAction("error")
        .putString("obj1", event).report();
  }
}
