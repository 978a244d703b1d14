/*
 * Supplies the quality report service with an HTTP client and a data reporting channel.
 */
package com.tencent.ilivesdk.qualityreportservice_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;

public interface QualityReportServiceAdapter {
    HttpInterface getHttp();
    DataReportInterface getDataReport();

}
