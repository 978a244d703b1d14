/*
 * Receives the result of a message report and only logs its code and message at debug level; the
 * stored task is not read here.
 */
package com.tencent.mtt.log.internal.report;

import com.tencent.mtt.log.internal.http.HttpRequest;
import com.tencent.mtt.log.internal.logging.Logger;

public class ReportResultCallback implements HttpRequest.ResultCallback {

    public final ReportTask task;

    public ReportResultCallback(ReportTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int resultCode, String resultMsg) {
        Logger.debug("LOGSDK_EventReportTask", "onResult, resultCode: " + resultCode + ", resultMsg: " + resultMsg);
        // 不管结果成功或失败都不进行重试
    }
}
