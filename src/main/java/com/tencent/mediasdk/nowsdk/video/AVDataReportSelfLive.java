package com.tencent.mediasdk.nowsdk.video;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterException;

/**
 * Data report of the anchor's own live: the start and stop times, and the time from starting the
 * live to the first camera frame sent, reported once per live.
 */
public class AVDataReportSelfLive {
    public static long mStartLiveTime;
    public static long mStopLiveTime;

    private static final AVDataReportSelfLive cameraDataReport = new AVDataReportSelfLive();

    private long reportedLiveTime;

    public static AVDataReportSelfLive getCameraDataReport() {
        return cameraDataReport;
    }

    public void dataReport() {
        if (mStartLiveTime == 0 || reportedLiveTime == mStartLiveTime || !AVReporterAgent.isEnabled()) {
            return;
        }
        reportedLiveTime = mStartLiveTime;
        try {
            AVReporterAgent.createRecord(3)
                    .put("recordDataName", "SelfLiveCamera")
                    .put("firstFrameTime", System.currentTimeMillis() - mStartLiveTime)
                    .report();
        } catch (AVReporterException e) {
            Logger.e("AVDataReportSelfLive", e.getMessage());
        }
    }
}
