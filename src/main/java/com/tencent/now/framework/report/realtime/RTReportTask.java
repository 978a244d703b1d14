package com.tencent.now.framework.report.realtime;

import com.tencent.now.framework.report.ReportTask;

/**
 * A real-time quality report: the module and action (or protocol command and subcommand) that
 * failed, the report id of the failure, its return code and key-values, sent as one report.
 */
public class RTReportTask {

  private final ReportTask task = new ReportTask().setTid("personal_live_rt_quality");

  public RTReportTask setModuleId(int moduleId) {
    task.setModule(String.valueOf(moduleId));
    return this;
  }

  public RTReportTask setActionId(int actionId) {
    task.setAction(String.valueOf(actionId));
    return this;
  }

  public RTReportTask setReportId(int reportId) {
    task.putInt("report_id", reportId);
    return this;
  }

  public RTReportTask setRetCode(int retCode) {
    task.putInt("ret_code", retCode);
    return this;
  }

  public RTReportTask addKeyValue(String key, String value) {
    task.putString(key, value);
    return this;
  }

  public RTReportTask addKeyValue(String key, long value) {
    task.putLong(key, value);
    return this;
  }

  public void send() {
    task.report();
  }
}
