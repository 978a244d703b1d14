/*
 * Chainable quality-event builder: set module, action, act type, detail, event, result and extra
 * key-values, then call send. setCode and bindReporter return void, so they cannot sit mid-chain.
 */
package com.tencent.falco.base.libapi.datareport;

public interface QualityReportTask {

    void send();

    QualityReportTask setModule(String module);

    QualityReportTask setAction(String action);

    QualityReportTask setActType(String actType);

    QualityReportTask setDetail(String detail);

    QualityReportTask setEvent(String event);

    QualityReportTask setResult(boolean result);

    void setCode(int code);

    QualityReportTask addKeyValue(String key, String value);

    QualityReportTask addKeyValue(String key, int value);

    void bindReporter(DataReportInterface reporter);
}
