/*
 * Times one CDN connection from three marks, connection start, connection success and first frame,
 * and sends them as one "CDNConnInfo" record. Each mark keeps its first value until
 * reportCdnConnect clears all of them, so a new attempt can only be timed after a report call.
 */
package com.tencent.mediasdk.opensdk;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterException;
import com.tencent.mediasdk.nowsdk.video.SystemDictionary;

public class CDNConnectReport {
    private String logTag = "CDNConnectReport";

    private long connectStartTs = 0;
    private long connectSuccessTs = 0;
    private long firstFrameTs = 0;
    /**
     * resetState puts this back to 2 after every report call, so setReportState(1) must be
     * repeated before each attempt.
     */
    private long reportState = 2;  //2 ignore;  1: report


    public CDNConnectReport()
    {
        resetState();
    }

    public void setReportState(long state) {
        reportState = state;
    }


    /**
     * Zero means unset, so a now of 0 is not kept and a later call can still set the mark; the
     * same holds for the other two marks.
     */
    public void markConnectStart(long now) {
        if (connectStartTs != 0) {
            return;
        }
        connectStartTs = now;
    }

    public void markConnectSuccess(long now) {
        if (connectSuccessTs != 0) {
            return;
        }

        connectSuccessTs = now;
    }

    public void markFirstFrame(long now) {
        if (firstFrameTs != 0) {
            return;
        }
        firstFrameTs = now;
    }


    private void resetState() {
        reportState = 2;
        connectStartTs = 0;
        connectSuccessTs = 0;
        firstFrameTs = 0;
    }


    public void reportCdnConnect()
    {
        if (reportState == 1 && connectStartTs != 0) {
            try {
                long connectTime = 0;
                // Marks that are missing or not after the start give 0; e.g. start 1000, success
                // 1300 and first frame 1800 give 300 and 800.
                if (connectSuccessTs > connectStartTs) {
                    connectTime = connectSuccessTs - connectStartTs;
                }

                long firstFrameTime = 0;
                if (firstFrameTs > connectStartTs) {
                    firstFrameTime = firstFrameTs - connectStartTs;
                }

                AVReporterAgent.createRecord(2)
                        .put("recordDataName", "CDNConnInfo")
                        .put("uin", SystemDictionary.instance().load("uin"))
                        .put("player_main_room_id", SystemDictionary.instance().load("player_main_room_id"))
                        .put("player_anchor_uin", SystemDictionary.instance().load("player_anchor_uin"))
                        .put("cdn_mediatype", 1)
                        .put("cdn_connect_success", connectSuccessTs > 0 ? 0 : 1)
                        .put("cdn_connect_time", connectTime)
                        .put("cdn_first_frame_time", firstFrameTime)
                        .put("cdn_response_code", 0)
                        .report();
            } catch (AVReporterException e) {
                Logger.e(logTag, e.getMessage());
            }
        }
        // Runs whether or not a record was sent, so the next connection starts from empty marks.
        resetState();
    }
}
