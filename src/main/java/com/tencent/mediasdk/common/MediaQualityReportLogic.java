/*
 * Collects playback-buffer samples in memory and sends them, together with values supplied in a
 * Bundle, to a CGI data-report endpoint. recordFrameGap and recordCacheTimes both feed one shared
 * set of counters: a 1000 ms histogram, a running total and count, and a maximum of samples above
 * 10000 ms. reportIfDue sends these at most once per reportIntervalMs and then zeroes them, so
 * each report covers the samples since the last successful send. recordVideoFrameGap fills a
 * separate set of per-range sums that are sent and cleared in the same report. reportAvQuality and
 * reportRoomStats send Bundle values only.
 */
package com.tencent.mediasdk.common;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mediasdk.nowsdk.video.SystemDictionary;
import com.tencent.now.framework.report.cgiReportTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaQualityReportLogic {
    private String logTag = getClass().getSimpleName();
    /**
     * Sum of every recorded sample, including those outside the histogram range; divided by
     * sampleCount to get gap_average.
     */
    private long cacheTimeTotal = 0;
    private long audioCacheTime = 0;
    private long videoCacheTime = 0;
    private long reserveValue = 0;
    private long sampleCount = 0;
    /**
     * Starts at 0, so the first reportIfDue call always finds the interval elapsed and reports at
     * once.
     */
    private long lastReportTime = 0;
    /**
     * Holds only samples above 10000 ms, so it stays 0 in a window whose samples all fall at or
     * below that.
     */
    private long maxVideoCacheTime = 0;
    /**
     * Ten buckets of 1000 ms each: index i counts samples in [i*1000, (i+1)*1000). For example,
     * 2500 ms goes to index 2 (gap2_3). Samples of 10000 ms or more, and negative ones, land in no
     * bucket.
     */
    private long[] gapHistogram = new long[10];
    /**
     * Sums of sample values, not counts, for the ranges set by recordVideoFrameGap; sent as
     * video_frame_gap_1 to video_frame_gap_9.
     */
    private long[] videoFrameGapSums = new long[10];
    private final long reportIntervalMs = 1000;
    private long reserveOffset = 0;

    /**
     * Its fields are static, so these values are shared by all instances; reportAvQuality zeroes
     * them after each cache-stats report.
     */
    public static class QualityContent {
        public static long qualityValueA = 0;
        public static long qualityValueB = 0;
        public static long qualityValueC = 0;
        public static long qualityValueD = 0;
        public static long qualityValueE = 0;
        public static long qualityValueF = 0;
        public static long qualityValueG = 0;
        public static long qualityValueH = 0;

        public static void resetQualityValues() {
            qualityValueA = 0;
            qualityValueB = 0;
            qualityValueC = 0;
            qualityValueD = 0;
            qualityValueE = 0;
            qualityValueF = 0;
            qualityValueH = 0;
            qualityValueG = 0;
        }
    }

    /**
     * Reports on the first call and then whenever at least reportIntervalMs (1000 ms) has passed
     * since the last attempt. lastReportTime is set even when the send failed inside
     * reportPlaybackStats's own catch, so a failure also waits a full interval. The result is
     * always true.
     */
    public boolean reportIfDue(Bundle param) {
        if (System.currentTimeMillis() - this.lastReportTime >= this.reportIntervalMs) {
            reportPlaybackStats(param);
            this.lastReportTime = System.currentTimeMillis();
        }

        return true;
    }

    /**
     * Sends the Bundle's cache metrics and then zeroes every QualityContent value. An exception
     * from the send is not caught here, so the reset is skipped in that case.
     */
    public boolean reportAvQuality(Bundle param) {
        reportCacheStats(param);
        QualityContent.resetQualityValues();

        return true;
    }

    /**
     * Adds the gap to the sum for its range: 0–100, then 101–200 and so on in 100 ms steps up to
     * 600, then 601–800, 801–1000 and 1001 or more. For example, 750 adds 750 to index 6 and 1500
     * adds 1500 to index 8; negative values are ignored.
     */
    public void recordVideoFrameGap(long time) {
        //缓存区间，单位毫秒
        if (time >= 0 && time <= 100) {
            videoFrameGapSums[0] += time;
        } else if (time >= 101 && time <= 200) {
            videoFrameGapSums[1] += time;
        } else if (time >= 201 && time <= 300) {
            videoFrameGapSums[2] += time;
        } else if (time >= 301 && time <= 400) {
            videoFrameGapSums[3] += time;
        } else if (time >= 401 && time <= 500) {
            videoFrameGapSums[4] += time;
        } else if (time >= 501 && time <= 600) {
            videoFrameGapSums[5] += time;
        } else if (time >= 601 && time <= 800) {
            videoFrameGapSums[6] += time;
        } else if (time >= 801 && time <= 1000) {
            videoFrameGapSums[7] += time;
        } else if (time >= 1001) {
            videoFrameGapSums[8] += time;
        }
    }

    public void recordFrameGap(long time) {
        // Scans for the 1000 ms bucket; at most one index can match, and the break stops the scan
        // there.
        for (int i = 0; i < gapHistogram.length; ++i) {
            //缓存区间，单位毫秒
            if (time >= i * 1000 && time < (i + 1) * 1000) {
                gapHistogram[i]++;
                break;
            }
        }

        // Keeps the largest value above 10000 ms seen in this window. It is
        // reported as gap10_max.
        if (time > 10000 && time > maxVideoCacheTime) {
            maxVideoCacheTime = time;
        }

        // Counted in the average even when the value fell outside every bucket; for example, 12000
        // ms adds to the total but to no histogram entry.
        cacheTimeTotal += time;
        ++sampleCount;
    }

    /**
     * Parses audio and video cache times from a status text and records the video one as a sample,
     * using the same histogram, maximum, total and count as recordFrameGap.
     */
    public void recordCacheTimes(String text) {
        // DOTALL lets the leading .* and the .+ cross line breaks. lookingAt anchors the match at
        // the start of the text but lets text follow the final "ms".
        final String pattern = ".*audio cache time:(.*)ms.+video cache time:(\\d*)ms";
        Matcher m = Pattern.compile(pattern, Pattern.DOTALL).matcher(text);

        if (m.lookingAt()) {
            try {
                // Integer.valueOf throws for a non-numeric audio group (captured with .*) or an
                // empty video group (\d* allows no digits). The catch then leaves any field not
                // yet assigned unchanged; audio is parsed first, so a bad audio value also keeps
                // the old video value.
                audioCacheTime = Integer.valueOf(m.group(1));
                videoCacheTime = Integer.valueOf(m.group(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs even when the text did not match or parsing failed, so the previous videoCacheTime
        // is recorded again as a new sample.
        for (int i = 0; i < gapHistogram.length; ++i) {
            //缓存区间，单位毫秒
            if (videoCacheTime >= i * 1000 && videoCacheTime < (i + 1) * 1000) {
                gapHistogram[i]++;
                break;
            }
        }

        if (videoCacheTime > 10000 && videoCacheTime > maxVideoCacheTime) {
            maxVideoCacheTime = videoCacheTime;
        }

        cacheTimeTotal += videoCacheTime;
        ++sampleCount;
    }

    private void reportPlaybackStats(Bundle param) {
        try {
            // Integer average over the window: a total of 4500 over 3 samples gives 1500. With no
            // samples it is 0 instead of a division by zero.
            long average_gap = sampleCount > 0 ? cacheTimeTotal / sampleCount : 0;
            long gap_max = maxVideoCacheTime;

            // Missing Bundle keys read as Bundle's defaults (0, null or false), so absent metrics
            // are sent with those values.
            new cgiReportTask().setBusinessName("b_sng_im_personal_live").setTableName("dc03234")
                    .setUrl("http://report.example:8082/cgi-bin/data-report/dc")
                    .addParam("clientVersion", BasicUtils.getVersionName())
                    .addParam("video_url", param.getString("video_url"))
                    .addParam("room_id", param.getLong("room_id"))
                    .addParam("anchor_uin", param.getLong("anchor_uin"))
                    .addParam("interface_server_ip", param.getString("interface_server_ip"))
                    .addParam("biz_id", param.getLong("biz_id") )
                    .addParam("ui_duration", param.getLong("ui_duration") )
                    .addParam("connect_server_duration", param.getLong("connect_server_duration"))
                    .addParam("recv_first_packet_duration", param.getLong("recv_first_packet_duration"))
                    .addParam("first_decode_duration", param.getLong("first_decode_duration"))
                    .addParam("first_render_frame_duration", param.getLong("first_render_frame_duration"))
                    .addParam("dns_duration", param.getLong("dns_duration"))
                    .addParam("totals_duration", param.getLong("totals_duration"))
                    .addParam("reconnect_times", param.getLong("reconnect_times"))
                    .addParam("audio_lag_times", param.getLong("audio_lag_times"))
                    .addParam("video_lag_times", param.getLong("video_lag_times"))
                    .addParam("net_flowrate", param.getLong("net_flowrate"))
                    .addParam("isFreeFlow", param.getBoolean("isFreeFlow") ? 1 : 0)
                    .addParam("playduration", param.getLong("playduration"))
                    .addParam("gap0_1", gapHistogram[0])
                    .addParam("gap1_2", gapHistogram[1])
                    .addParam("gap2_3", gapHistogram[2])
                    .addParam("gap3_4", gapHistogram[3])
                    .addParam("gap4_5", gapHistogram[4])
                    .addParam("gap5_6", gapHistogram[5])
                    .addParam("gap6_7", gapHistogram[6])
                    .addParam("gap7_8", gapHistogram[7])
                    .addParam("gap8_9", gapHistogram[8])
                    .addParam("gap9_10", gapHistogram[9])
                    .addParam("gap10_max", gap_max)
                    .addParam("gap_average", average_gap)
                    .addParam("video_frame_gap_1", videoFrameGapSums[0])
                    .addParam("video_frame_gap_2", videoFrameGapSums[1])
                    .addParam("video_frame_gap_3", videoFrameGapSums[2])
                    .addParam("video_frame_gap_4", videoFrameGapSums[3])
                    .addParam("video_frame_gap_5", videoFrameGapSums[4])
                    .addParam("video_frame_gap_6", videoFrameGapSums[5])
                    .addParam("video_frame_gap_7", videoFrameGapSums[6])
                    .addParam("video_frame_gap_8", videoFrameGapSums[7])
                    .addParam("video_frame_gap_9", videoFrameGapSums[8])
                    .report();
            LogUtil.info(logTag, "b_sng_im_personal_live.dc03234 report ok." + param.toString());
            // Empties the caller's Bundle after a successful send, so it must be filled again
            // before the next report.
            param.clear();

            // Zeroes shared dictionary entries stored under the same names as the reported
            // gap10_max and gap_average.
            SystemDictionary.instance().set("gap10_max",0);
            SystemDictionary.instance().set("gap_average",0);

            // Counters are reset only after the send succeeded. If anything above throws, the
            // catch leaves them intact and they carry into the next report.
            for (int i = 0; i < gapHistogram.length; ++i) {
                gapHistogram[i] = 0;
            }

            for (int i = 0; i < videoFrameGapSums.length; ++i) {
                videoFrameGapSums[i] = 0;
            }

            sampleCount = 0;
            cacheTimeTotal = 0;
            maxVideoCacheTime = 0;
        } catch (Exception e) {
            LogUtil.printStackTrace(logTag, e);
        }
    }

    /**
     * Unlike the other two senders, leaves the Bundle unchanged and has no catch, so failures
     * reach reportAvQuality's caller.
     */
    private void reportCacheStats(Bundle param) {
        new cgiReportTask().setBusinessName("b_sng_im_personal_live").setTableName("dc03212")
                // 意义：定义cgi请求的URL
                .setUrl("http://report.example:8082/cgi-bin/data-report/dc")
                .addParam("clientVersion", BasicUtils.getVersionName())
                .addParam("video_url", param.getString("video_url"))
                .addParam("room_id", param.getLong("room_id"))
                .addParam("interface_server_ip", param.getString("interface_server_ip"))
                .addParam("biz_id", param.getLong("biz_id"))
                .addParam("video_width", param.getLong("video_width"))
                .addParam("video_height", param.getLong("video_height"))
                .addParam("video_cache", param.getLong("video_cache"))
                .addParam("audio_cache", param.getLong("audio_cache"))
                .addParam("net_speed", param.getLong("net_speed"))
                .addParam("net_jetter", param.getLong("net_jetter"))
                .addParam("video_fps", param.getLong("video_fps"))
                .addParam("v_decode_size", param.getLong("v_decode_size"))
                .addParam("v_gop_size", param.getLong("v_gop_size"))
                .addParam("av_interval", param.getLong("av_interval"))
                .addParam("video_lag", param.getLong("video_lag"))
                .addParam("video_dec_fail", param.getLong("video_dec_fail"))
                .addParam("audio_dec_fail", param.getLong("audio_dec_fail"))
                .addParam("recv_lag", param.getLong("recv_lag"))
                .addParam("video_discountinu", param.getLong("video_discountinu"))
                .addParam("first_idr_hw_dec_fail", param.getLong("first_idr_hw_dec_fail"))
                .addParam("rec_connect", param.getLong("rec_connect"))
                .report();
        LogUtil.info(logTag, "b_sng_im_personal_live.dc03212 report ok." + param.toString());
    }

    /**
     * Sends room-level timings from the Bundle in one request, then clears the Bundle; none of the
     * sampled counters are read or changed.
     */
    public void reportRoomStats(Bundle param) {
        new cgiReportTask().setBusinessName("b_sng_im_personal_live").setTableName("dc03271")
                // 意义：定义cgi请求的URL
                .setUrl("http://report.example:8082/cgi-bin/data-report/dc")
                .addParam("clientVersion", BasicUtils.getVersionName())
                .addParam("room_id", param.getLong("room_id"))
                .addParam("interface_server_ip", param.getString("interface_server_ip"))
                .addParam("biz_id", param.getLong("biz_id"))
                .addParam("anchor_uin", param.getLong("anchor_uin"))
                .addParam("ui_duration", param.getLong("ui_duration"))
                .addParam("av_duration_1", param.getLong("av_duration_1"))
                .addParam("av_duration_2", param.getLong("av_duration_2"))
                .addParam("av_duration_3", param.getLong("av_duration_3"))
                .addParam("av_duration_4", param.getLong("av_duration_4"))
                .addParam("av_duration_5", param.getLong("av_duration_5"))
                .addParam("av_duration_7", param.getLong("av_duration_7"))
                .addParam("av_duration_8", param.getLong("av_duration_8"))
                .addParam("av_duration_9", param.getLong("av_duration_9"))
                .addParam("av_duration_6", param.getLong("av_duration_6"))
                .addParam("playduration", param.getLong("playduration"))
                .addParam("video_width", param.getLong("video_width"))
                .addParam("video_height", param.getLong("video_height"))
                .addParam("enter_mode", param.getLong("enter_mode"))
                .addParam("roomtype", param.getLong("roomtype"))
                .report();
        LogUtil.info(logTag, "b_sng_im_personal_live.dc03271 report ok." + param.toString());
        param.clear();
    }

}
