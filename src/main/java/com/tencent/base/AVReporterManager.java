package com.tencent.base;

import com.tencent.ilive.opensdk.loginterface.IAVReportInterface;

import java.util.Map;

public class AVReporterManager {
    /**
     * Shared do-nothing reporter. Its chained calls return itself, so callers can build and send a
     * report without null checks.
     */
    public IAVReportInterface noOpReporter =
            new IAVReportInterface() {
                @Override
                public IAVReportInterface addKeyValue(String key, String value) {
                    return this;
                }

                @Override
                public IAVReportInterface addAll(Map<String, String> params) {
                    return this;
                }

                @Override
                public void send() {}
            };
    public IAVReportInterface catonReporter;
    public IAVReportInterface monitorReporter;
    public IAVReportInterface linkMicReporter;
    public enum ReportType {
        CATON,
        MONITOR,
        LINKMIC,
    }

    public static AVReporterManager instance;

    public static AVReporterManager getInstance() {
        if (instance == null) {
            synchronized (AVReporterManager.class) {
                if (instance == null) {
                    instance = new AVReporterManager();
                }
            }
        }
        return instance;
    }

    /**
     * All three slots start on the no-op reporter, so getReporter returns non-null until
     * setReporter is given null.
     */
    public AVReporterManager() {
        catonReporter = noOpReporter;
        monitorReporter = noOpReporter;
        linkMicReporter = noOpReporter;
    }

    /**
     * A null type throws NullPointerException from the switch. The default branch only serves
     * constants added later.
     */
    public IAVReportInterface getReporter(ReportType type) {
        switch (type) {
            case CATON:
                return catonReporter;
            case MONITOR:
                return monitorReporter;
            case LINKMIC:
                return linkMicReporter;
            default:
                return noOpReporter;
        }
    }

    /**
     * A null reporter is stored as given, and getReporter later hands that null back.
     */
    public void setReporter(ReportType type, IAVReportInterface reporter) {
        switch (type) {
            case CATON:
                catonReporter = reporter;
                break;
            case MONITOR:
                monitorReporter = reporter;
                break;
            case LINKMIC:
                linkMicReporter = reporter;
                break;
            default:
                break;
        }
    }
}
