// Stand-in for the WNS report SDK's settings (com.tencent.wns.report.setting.ReportSetting): the report switches and
// sample rates the WNS server pushes, kept in WNS's stored options. A value outside [min, max] gives the default.
package com.tencent.wns.report.setting;

import com.tencent.wns.data.Option;

public class ReportSetting {
    private static final ReportSetting INSTANCE = new ReportSetting();

    public static ReportSetting getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int min, int max, int defaultValue) {
        long value = Option.getLong(key, defaultValue);
        return value < min || value > max ? defaultValue : (int) value;
    }
}
