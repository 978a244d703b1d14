/*
 * Sends one batch of log strings as a message report. run fills a MessageReportRequest with app
 * identity from AppInfo, a fixed SDK version, the search filter and the logs. It attaches a
 * callback that only logs the outcome, then sends.
 */
package com.tencent.mtt.log.internal.report;

import com.tencent.mtt.log.internal.AppInfo;

import java.util.List;

public class ReportTask implements Runnable {

    public final String filter;
    public final List logs;


    /**
     *
     * @param filter  搜索用
     * @param logs   日志内容列表
     */
    public ReportTask(String filter,
                      List logs) {
        this.filter = filter;
        this.logs = logs;
    }

    @Override
    public void run() {
        MessageReportRequest request = new MessageReportRequest();
        request.project = AppInfo.INSTANCE.getProject();
        request.versionName = AppInfo.INSTANCE.getVersionName();
        request.sdkVersion = "1.1.48";
        request.logsdkFilter = filter;
        request.guid = AppInfo.INSTANCE.getGuid();

        request.logs = logs;
        request.resultCallback = new ReportResultCallback(this);

        request.send();
    }
}
