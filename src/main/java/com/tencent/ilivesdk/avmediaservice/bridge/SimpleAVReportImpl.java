/*
 * Adapts the open SDK's report interface to an AVReportManager report that is chosen once, by
 * report type, in the constructor. Every later call is forwarded to that report and does nothing
 * when no report was selected.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.av.report.AVReportInterface;
import com.tencent.av.report.AVReportManager;
import com.tencent.base.AVReporterManager;
import com.tencent.ilive.opensdk.loginterface.IAVReportInterface;

import java.util.Map;

public class SimpleAVReportImpl implements IAVReportInterface {

    public AVReportInterface report;

    /**
     * CATON, MONITOR and LINKMIC map to the matching AVReportManager report types. Any other type
     * leaves report null, which turns the wrapper into a no-op.
     */
    public SimpleAVReportImpl(AVReporterManager.ReportType type) {
        switch (type) {
            case CATON: {
                report = AVReportManager.get(AVReportManager.ReportType.Caton_Report);
                break;
            }
            case MONITOR: {
                report = AVReportManager.get(AVReportManager.ReportType.Monitor_Report);
                break;
            }
            case LINKMIC: {
                report = AVReportManager.get(AVReportManager.ReportType.LINK_MIC_Report);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public IAVReportInterface addAll(Map<String, String> map) {
        if (report != null) {
            report.addAll(map);

        }
        return this;
    }

    @Override
    public IAVReportInterface addKeyValue(String key, String value) {
        if (report != null) {
            report.addKeyValue(key, value);
        }
        return this;
    }

    @Override
    public void send() {
        if (report != null) {
            report.send();
        }
    }
}
