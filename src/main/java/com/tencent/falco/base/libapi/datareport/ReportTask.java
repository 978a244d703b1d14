/*
 * Chainable analytics-event builder. Setters for module, action, page, category, label, value,
 * event, their description fields and key-values each return the task, and send finishes it.
 * setRealTimeUpload and setEncrypt carry upload flags. addKeyValue accepts String, int or long
 * values. bindReporter returns void and attaches the DataReportInterface.
 */
package com.tencent.falco.base.libapi.datareport;

public interface ReportTask {

    void send();

    ReportTask setModule(String module);

    ReportTask setAction(String action);

    ReportTask setDetail(String detail);

    ReportTask setEvent(String event);

    ReportTask setResult(boolean result);

    ReportTask setLabel(String label);

    ReportTask setValue(String value);

    ReportTask setCategory(String category);

    ReportTask setPage(String page);

    ReportTask setPageDesc(String pageDesc);

    ReportTask setModuleDesc(String moduleDesc);

    ReportTask setActType(String actType);

    ReportTask setActTypeDesc(String actTypeDesc);

    ReportTask setEventDesc(String eventDesc);

    ReportTask setRealTimeUpload(boolean realTime);

    ReportTask setEncrypt(boolean encrypt);

    ReportTask addKeyValue(String key, String value);

    ReportTask addKeyValue(String key, int value);

    ReportTask addKeyValue(String key, long value);

    void bindReporter(DataReportInterface reporter);
}
