/*
 * Turns each quality callback into one report task of module video_rate_quality, whose action
 * names the figure and which carries three key/value pairs. Callers fetch the single callback
 * object through getVideoRateQuality. Every call goes through report, which reads the data report
 * service from the adapter set by init, so init must run before the first figure is reported.
 */
package com.tencent.ilivesdk.qualityreportservice;

import android.content.Context;

import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceAdapter;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.VideoRateQualityInterface;

/**
 * Reports the video quality figures of a room (stalls, dropped frames, bit rate, size, latency,
 * frame rate) as quality report tasks of the data report service.
 */
public class QualityReportService implements QualityReportServiceInterface {

    /**
     * Module name shared by every action sent from here.
     */
    public static final String MODULE = "video_rate_quality";

    public QualityReportServiceAdapter adapter;

    /**
     * Created with the service and returned as the same instance by each getVideoRateQuality call.
     * Each method fixes the action and key names: reportStall(1000, 250, 4096) sends action stall
     * with time=1000, stall_time=250 and dl_traffic=4096.
     */
    public VideoRateQualityInterface videoRateQuality = new VideoRateQualityInterface() {
        @Override
        public void reportStall(long time, long stallTime, long dlTraffic) {
            report("stall", "time", time, "stall_time", stallTime, "dl_traffic", dlTraffic);
        }

        @Override
        public void reportFrameDrop(long time, long frameDrop, long frameCount) {
            report("frame_drop", "time", time, "frame_drop", frameDrop, "frame_count", frameCount);
        }

        @Override
        public void reportBitrate(long time, long packCount, long flux) {
            report("bitrate", "time", time, "pack_count", packCount, "flux", flux);
        }

        @Override
        public void reportResolution(long time, long resWidth, long resHeight) {
            report("resolution", "time", time, "res_width", resWidth, "res_height", resHeight);
        }

        @Override
        public void reportLatency(long count, long ltcTime, long gateIp) {
            report("latency", "count", count, "ltc_time", ltcTime, "gate_ip", gateIp);
        }

        @Override
        public void reportFps(long curFps, long lossCnt, long totalCnt) {
            report("fps", "cur_fps", curFps, "loss_cnt", lossCnt, "total_cnt", totalCnt);
        }
    };

    /**
     * Builds and sends one task in a single chain; the numbers go out as decimal strings via
     * String.valueOf, with the keys in the order given.
     */
    public final void report(String action, String k1, long v1, String k2, long v2, String k3, long v3) {
        adapter.getDataReport().newQualityReportTask()
                .setModule(MODULE)
                .setAction(action)
                .addKeyValue(k1, String.valueOf(v1))
                .addKeyValue(k2, String.valueOf(v2))
                .addKeyValue(k3, String.valueOf(v3))
                .send();
    }

    @Override
    public VideoRateQualityInterface getVideoRateQuality() {
        return videoRateQuality;
    }

    @Override
    public void init(QualityReportServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
    }
}
