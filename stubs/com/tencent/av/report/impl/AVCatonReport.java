// Stand-in for the AV SDK's (com.tencent.av) stall ("caton") report: puts the figures it is given
// into the record under their names.
package com.tencent.av.report.impl;

import com.tencent.av.report.AVReportManager;

public class AVCatonReport extends AVReportManager.Record {
    public AVCatonReport() {
        super(AVReportManager.ReportType.Caton_Report);
    }

    public void addGapValue(long gap05, long gap510, long gap10100, long frameCount) {
        addKeyValue("gap05", String.valueOf(gap05));
        addKeyValue("gap510", String.valueOf(gap510));
        addKeyValue("gap10100", String.valueOf(gap10100));
        addKeyValue("frameCount", String.valueOf(frameCount));
    }

    public void addPlayerParams(String url, String resolution, String roomId, String sdkType, String sdkVersion, String extra) {
        addKeyValue("url", url);
        addKeyValue("resolution", resolution);
        addKeyValue("roomid", roomId);
        addKeyValue("sdkType", sdkType);
        addKeyValue("sdkVersion", sdkVersion);
        addKeyValue("extra", extra);
    }

    public void addTimeValue(long firstFrameDelay, long playDuration) {
        addKeyValue("firstFrameDelay", String.valueOf(firstFrameDelay));
        addKeyValue("playDuration", String.valueOf(playDuration));
    }
}
