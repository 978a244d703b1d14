// Stand-in for the AV SDK's (com.tencent.av) report record: a report collects key/values and is sent.
package com.tencent.av.report;

import java.util.Map;

public interface AVReportInterface {
    AVReportInterface addKeyValue(String key, String value);

    default AVReportInterface addKeyValue(String key, int value) {
        return addKeyValue(key, String.valueOf(value));
    }

    AVReportInterface addAll(Map<String, String> values);

    void send();
}
