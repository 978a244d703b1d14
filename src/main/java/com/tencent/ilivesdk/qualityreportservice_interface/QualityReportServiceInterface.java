/*
 * A service interface that hands out a video quality reporter and is set up through init.
 */
package com.tencent.ilivesdk.qualityreportservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface QualityReportServiceInterface extends ServiceBaseInterface{
    VideoRateQualityInterface getVideoRateQuality();

    /**
     * Passes in the adapter whose HTTP and data-report access the service can then use.
     */
    void init(QualityReportServiceAdapter adapter);
}
