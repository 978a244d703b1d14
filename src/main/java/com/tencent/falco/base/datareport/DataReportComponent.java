/*
 * report builds a fresh map with the host's common fields first and the caller's fields second,
 * then sends it to Beacon as one event coded by module, either realtime or normal. Task and
 * QualityTask collect key-value pairs, and on send they call report on the component bound when
 * newReportTask or newQualityTask made them. reportLegacy folds its action and value into the
 * params and always sends a normal event.
 */
package com.tencent.falco.base.datareport;

import android.content.Context;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventType;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.QualityReportTask;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.HostReportInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's report service. Each report joins the host's common fields with its own and goes to
 * Beacon as one event; while the host's report switch is off nothing is sent.
 */
public class DataReportComponent implements DataReportInterface {
    public HostProxyInterface hostProxy;

    public DataReportComponent(HostProxyInterface hostProxy) {
        this.hostProxy = hostProxy;
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void report(String module, Map<String, String> map, boolean immediately) {
        // With no host proxy or no host report, the switch counts as on and no common fields are
        // added.
        HostReportInterface hostReport = hostProxy == null ? null : hostProxy.getReport();
        // Only a host report that says it is disabled stops the report.
        if (hostReport != null && !hostReport.isEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        Map<String, String> common = hostReport == null ? null : hostReport.getCommonParams();
        if (common != null) {
            params.putAll(common);
        }
        if (map != null) {
            // The caller's values go in last and win over common fields with the same key.
            // Example: common {uid=1} and map {uid=2} send uid=2.
            params.putAll(map);
        }
        // The module string is the event code. immediately chooses REALTIME, otherwise NORMAL.
        BeaconReport.getInstance().report(BeaconEvent.builder().withCode(module)
                .withType(immediately ? EventType.REALTIME : EventType.NORMAL).withParams(params).build());
    }

    @Override
    public ReportTask newReportTask() {
        Task task = new Task();
        // Binding makes send reach this component's report.
        task.bindReporter(this);
        return task;
    }

    @Override
    public void reportLegacy(String module, String action, String value, Map<String, String> map) {
        // The map is copied so the two puts below never change the caller's map. action and value
        // replace any keys of the same name in it.
        Map<String, String> params = map == null ? new HashMap<String, String>() : new HashMap<>(map);
        params.put("action", action);
        params.put("value", value);
        report(module, params, false);
    }

    @Override
    public QualityReportTask newQualityTask() {
        QualityTask task = new QualityTask();
        task.bindReporter(this);
        return task;
    }

    @Override
    public QualityReportTask newQualityReportTask() {
        // Both names give a new QualityTask bound to this component.
        return newQualityTask();
    }

    /**
     * A user action report, sent as the event actType#page#module.
     */
    public static class Task implements ReportTask {
        /**
         * Null until bindReporter runs, so send must come after binding.
         */
        public DataReportInterface reporter;
        public Map<String, String> params = new HashMap<>();
        /**
         * Fields that are never set stay empty, so a bare task is sent with the code "##".
         */
        public String module = "";
        public String page = "";
        public String actType = "";
        public boolean realTime;

        @Override
        public void send() {
            // Example: actType "click", page "room" and module "gift" give the event
            // "click#room#gift". The same values also travel as the act_type, page and module
            // params.
            reporter.report(actType + "#" + page + "#" + module, params, realTime);
        }

        @Override
        public ReportTask setModule(String module) {
            this.module = module;
            // module is kept for the event code and also stored as a param.
            return addKeyValue("module", module);
        }

        @Override
        public ReportTask setAction(String action) {
            return addKeyValue("action", action);
        }

        @Override
        public ReportTask setDetail(String detail) {
            return addKeyValue("detail", detail);
        }

        @Override
        public ReportTask setEvent(String event) {
            return addKeyValue("event", event);
        }

        @Override
        public ReportTask setResult(boolean result) {
            // true is stored as "1" and false as "0".
            return addKeyValue("result", result ? 1 : 0);
        }

        @Override
        public ReportTask setLabel(String label) {
            return addKeyValue("label", label);
        }

        @Override
        public ReportTask setValue(String value) {
            return addKeyValue("value", value);
        }

        @Override
        public ReportTask setCategory(String category) {
            return addKeyValue("category", category);
        }

        @Override
        public ReportTask setPage(String page) {
            this.page = page;
            return addKeyValue("page", page);
        }

        @Override
        public ReportTask setPageDesc(String pageDesc) {
            return addKeyValue("page_desc", pageDesc);
        }

        @Override
        public ReportTask setModuleDesc(String moduleDesc) {
            return addKeyValue("module_desc", moduleDesc);
        }

        @Override
        public ReportTask setActType(String actType) {
            this.actType = actType;
            return addKeyValue("act_type", actType);
        }

        @Override
        public ReportTask setActTypeDesc(String actTypeDesc) {
            return addKeyValue("act_type_desc", actTypeDesc);
        }

        @Override
        public ReportTask setEventDesc(String eventDesc) {
            return addKeyValue("event_desc", eventDesc);
        }

        @Override
        public ReportTask setRealTimeUpload(boolean realTime) {
            // Changes only the event type on send and adds no param.
            this.realTime = realTime;
            return this;
        }

        @Override
        public ReportTask setEncrypt(boolean encrypt) {
            return this;
        }

        @Override
        public ReportTask addKeyValue(String key, String value) {
            // A later value for the same key replaces the earlier one.
            params.put(key, value);
            return this;
        }

        @Override
        public ReportTask addKeyValue(String key, int value) {
            // Numbers are stored as decimal strings.
            return addKeyValue(key, String.valueOf(value));
        }

        @Override
        public ReportTask addKeyValue(String key, long value) {
            return addKeyValue(key, String.valueOf(value));
        }

        @Override
        public void bindReporter(DataReportInterface reporter) {
            this.reporter = reporter;
        }
    }

    /**
     * A quality report, sent at once as the event it names.
     */
    public static class QualityTask implements QualityReportTask {
        public DataReportInterface reporter;
        public Map<String, String> params = new HashMap<>();
        public String event = "";

        @Override
        public void send() {
            // Quality reports are always realtime, and the event code is whatever setEvent stored,
            // "" if it was never called.
            reporter.report(event, params, true);
        }

        @Override
        public QualityReportTask setModule(String module) {
            return addKeyValue("module", module);
        }

        @Override
        public QualityReportTask setAction(String action) {
            return addKeyValue("action", action);
        }

        @Override
        public QualityReportTask setActType(String actType) {
            return addKeyValue("act_type", actType);
        }

        @Override
        public QualityReportTask setDetail(String detail) {
            return addKeyValue("detail", detail);
        }

        @Override
        public QualityReportTask setEvent(String event) {
            // The event is both the code used on send and a param.
            this.event = event;
            return addKeyValue("event", event);
        }

        @Override
        public QualityReportTask setResult(boolean result) {
            return addKeyValue("result", result ? 1 : 0);
        }

        @Override
        public void setCode(int code) {
            // Returns nothing, so it ends a call chain.
            addKeyValue("code", code);
        }

        @Override
        public QualityReportTask addKeyValue(String key, String value) {
            params.put(key, value);
            return this;
        }

        @Override
        public QualityReportTask addKeyValue(String key, int value) {
            return addKeyValue(key, String.valueOf(value));
        }

        @Override
        public void bindReporter(DataReportInterface reporter) {
            this.reporter = reporter;
        }
    }
}
