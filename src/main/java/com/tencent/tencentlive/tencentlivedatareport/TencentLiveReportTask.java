/*
 * Fluent builder for one tracking event. Setters return the task so calls can be chained, and
 * send() reports it. Page, page module and act type are required; the others are optional
 * key/value data.
 */
package com.tencent.tencentlive.tencentlivedatareport;

public interface TencentLiveReportTask {

    /**
     * 页面模块，必填
     */
    TencentLiveReportTask setPageModule(String pageModule);

    /**
     * 自定义参数
     */
    TencentLiveReportTask addKeyValue(String key, int param);

    /**
     * Numeric values are stored as decimal strings by the implementation.
     */
    TencentLiveReportTask addKeyValue(String key, long param);

    TencentLiveReportTask addKeyValue(String key, String param);

    /**
     * 用户操作小类型，必填
     */
    TencentLiveReportTask setActType(String actType);

    /**
     * 用户操作小类型中文含义
     */
    TencentLiveReportTask setActTypeDesc(String actTypeDesc);

    /**
     * 页面标识，必填
     */
    TencentLiveReportTask setPage(String page);

    /**
     * 页面标识中文含义
     */
    TencentLiveReportTask setPageDesc(String pageDesc);

    /**
     * 页面模块中文含义
     */
    TencentLiveReportTask setPageModuleDesc(String pageModuleDesc);

    /**
     * 上报任务
     */
    void send();

}
