/*
 * Collects one event's fields in a map through chained setters, keeping the act type, page and
 * page module aside to form the event name. send() checks those three and hands the map to
 * TencentLiveReportImpl.reportEvent.
 */
package com.tencent.tencentlive.tencentlivedatareport.impl;

import android.text.TextUtils;

import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReportTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点Task Impl
 */
public class TencentLiveReportTaskImpl implements TencentLiveReportTask {

    /**
     * Holds the fixed keys and any custom keys; putting a key again replaces its value, so a
     * custom key such as "page" can overwrite a setter's value, or the reverse, depending on call
     * order.
     */
    public Map<String, String> params;
    /**
     * Kept in fields as well as in params because send() builds the event name from them.
     */
    public String actType;
    public String page;
    public String pageModule;

    public TencentLiveReportTaskImpl() {
        this.params = new HashMap<>();
    }

    @Override
    public TencentLiveReportTask setPageModule(String pageModule) {
        this.pageModule = pageModule;
        params.put("page_module", pageModule);
        return this;
    }

    @Override
    public TencentLiveReportTask addKeyValue(String key, int param) {
        params.put(key, String.valueOf(param));
        return this;
    }

    @Override
    public TencentLiveReportTask addKeyValue(String key, long param) {
        params.put(key, String.valueOf(param));
        return this;
    }

    @Override
    public TencentLiveReportTask addKeyValue(String key, String param) {
        params.put(key, param);
        return this;
    }

    @Override
    public TencentLiveReportTask setActType(String actType) {
        this.actType = actType;
        params.put("act_type", actType);
        return this;
    }

    @Override
    public TencentLiveReportTask setActTypeDesc(String actTypeDesc) {
        params.put("act_type_desc", actTypeDesc);
        return this;
    }

    @Override
    public TencentLiveReportTask setPage(String page) {
        this.page = page;
        params.put("page", page);
        return this;
    }

    @Override
    public TencentLiveReportTask setPageDesc(String pageDesc) {
        params.put("page_desc", pageDesc);
        return this;
    }

    @Override
    public TencentLiveReportTask setPageModuleDesc(String pageModuleDesc) {
        params.put("page_module_desc", pageModuleDesc);
        return this;
    }

    @Override
    public void send() {

        // For example, actType "click", page "home" and pageModule "banner" give
        // "click#home#banner".
        String eventName = actType + "#" + page + "#" + pageModule;
        // Throws if any of the three required fields is null or empty, so nothing is sent.
        if (TextUtils.isEmpty(actType) || TextUtils.isEmpty(page) || TextUtils.isEmpty(pageModule)) {
            throw new NullPointerException("缺少上报基础字段，请检查 page,module,actType");
        }
        // The map is copied inside reportEventAsync, so changes made to this task after send() do
        // not alter the queued event.
        TencentLiveReportImpl.reportEvent(eventName, params);
    }
}
