// Stand-in for the AV SDK's (com.tencent.av) report manager: the report server is not available, so
// a sent report is only kept as the last record of its type on this machine.
package com.tencent.av.report;

import android.content.Context;

import com.tencent.av.report.impl.AVCatonReport;
import com.tencent.ilive.opensdk.reporterinterface.ICoreHttpInterface;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class AVReportManager {
    public enum ReportType {
        Caton_Report, Monitor_Report, LINK_MIC_Report
    }

    private static final Map<ReportType, Map<String, String>> lastSent = new EnumMap<ReportType, Map<String, String>>(ReportType.class);
    private static Context context;
    private static ICoreHttpInterface http;

    public static void init(Context appContext, ICoreHttpInterface httpInterface) {
        context = appContext;
        http = httpInterface;
    }

    public static AVReportInterface get(ReportType type) {
        if (type == ReportType.Caton_Report) {
            return new AVCatonReport();
        }
        return new Record(type);
    }

    static void keep(ReportType type, Map<String, String> values) {
        synchronized (lastSent) {
            lastSent.put(type, new HashMap<String, String>(values));
        }
    }

    public static class Record implements AVReportInterface {
        private final ReportType type;
        protected final Map<String, String> values = new HashMap<String, String>();

        protected Record(ReportType type) {
            this.type = type;
        }

        @Override
        public AVReportInterface addKeyValue(String key, String value) {
            values.put(key, value);
            return this;
        }

        @Override
        public AVReportInterface addAll(Map<String, String> map) {
            if (map != null) {
                values.putAll(map);
            }
            return this;
        }

        @Override
        public void send() {
            keep(type, values);
        }
    }
}
