/*
 * Wraps a ReportTask whose tid is fixed at construction and exposes only module, action and int,
 * long and string fields; each call forwards to the inner task, and report sends it through
 * ReportTask.report.
 */
package com.tencent.now.framework.report;

public class MonitorReportTask {

    private ReportTask task;

    public MonitorReportTask() {
        task = new ReportTask();
        // Set once here; the wrapper offers no way to change it.
        task.setTid("personal_live_dev_base_quality");
    }

    public MonitorReportTask setModule(String module) {
        task.setModule(module);
        return this;
    }

    public MonitorReportTask setAction(String action) {
        task.setAction(action);
        return this;
    }

    public MonitorReportTask putInt(String fieldName, int data) {
        task.putInt(fieldName, data);
        return this;
    }

    public MonitorReportTask putLong(String fieldName, long data) {
        task.putLong(fieldName, data);
        return this;
    }

    public MonitorReportTask putString(String fieldName, String data) {
        task.putString(fieldName, data);
        return this;
    }

    public void report() {
        task.report();
    }
}
