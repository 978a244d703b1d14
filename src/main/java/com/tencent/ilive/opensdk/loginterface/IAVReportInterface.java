package com.tencent.ilive.opensdk.loginterface;

import java.util.Map;

/**
 * One report being put together: key-value pairs, then send.
 */
public interface IAVReportInterface {
    IAVReportInterface addKeyValue(String key, String value);

    IAVReportInterface addAll(Map<String, String> params);

    void send();
}
