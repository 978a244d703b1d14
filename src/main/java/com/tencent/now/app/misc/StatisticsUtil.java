/*
 * Holds process-wide static timestamps and flags for the video feed's first play, which other code
 * fills in. reportVideoQuality turns them into one quality report. It logs the derived durations
 * and sends them through ReportTask, then clears shouldReport, so later calls send nothing until
 * something sets it true again.
 */
package com.tencent.now.app.misc;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.report.ReportTask;

public class StatisticsUtil {

    public static String logTag = "StatisticsUtil video_cache";
    /**
     * Gate for reportVideoQuality, cleared after a report is sent.
     */
    public static boolean shouldReport = true;
    public static int videoPlayType = -1;
    /**
     * Timestamps default to -1, so two unset stamps subtract to 0 in the report.
     */
    public static long dataRequestTime = -1;
    public static long dataListTime = -1;
    public static boolean isFirstReport = true;
    public static long activityStartTime = -1;
    public static long uiInitTime = -1;
    public static boolean isReportPending = true;
    public static boolean isInitialized = true;
    public static long playPrepareStartTime = -1;
    public static long playStartTime = -1;
    public static long playPrepareEndTime = -1;
    public static boolean isCacheHit = false;
    public static int cacheType = 0;
    public static String reportExtraInfo = "";
    public static boolean isLocalVideo = false;
    public static boolean isFirstPlay = true;
    public static long firstPlayTime = -1;
    public static String firstVideoId = "";
    public static int videoSource = 0;

    /**
     *  videoPlayType                               播放类型
     *  dataRequestTime - activityStartTime         activity --> 拉取数据
     *  dataListTime - dataRequestTime              拉取数据 --> 得到list数据
     *  uiInitTime - activityStartTime              activity --> 初始化UI
     *  playPrepareEndTime - playPrepareStartTime   播放准备耗时
     *  playPrepareEndTime - playStartTime          整体播放耗时
     */
    public static void reportVideoQuality() {
        // 整体播放耗时超过10秒的数据不上报
        if (shouldReport &&  (playPrepareEndTime - playStartTime) <= 10000) {
                // Reached only when the overall time (playPrepareEndTime - playStartTime) is at
                // most 10000 ms. For example, a start of 1000 and an end of 3500 give 2500 and
                // pass. A 12000 ms gap is dropped without changing any flag.
                LogUtil.info(logTag, "video play type is : " + videoPlayType + "\n" +
                        "activity to request data: " + (dataRequestTime - activityStartTime) + "\n" +
                        "get datalist time is: " + (dataListTime - dataRequestTime) + "\n" +
                        "init ui time is: " + (uiInitTime - activityStartTime) + "\n" +
                        "play prepare time is: " + (playPrepareEndTime - playPrepareStartTime) + "\n" +
                        "all play is: " + (playPrepareEndTime - playStartTime) + "\n" +
                        "cacheType is: " + cacheType);

            // obj1 to obj7 carry, in order: play type, list-fetch time, UI-init time, prepare
            // time, overall time, extra info and cache type. The activity-to-request interval is
            // only logged.
            new ReportTask()
                    .setModule("VideoFeedsQuality")
                    .setBid("b_sng_im_personal_live")
                    .setTid("personal_live_liveroom_quality")
                    .setAction("ClickLoadingTime")
                    .putInt("obj1", videoPlayType)
                    .putLong("obj2", dataListTime - dataRequestTime)
                    .putLong("obj3", uiInitTime - activityStartTime)
                    .putLong("obj4", (playPrepareEndTime - playPrepareStartTime))
                    .putLong("obj5", (playPrepareEndTime - playStartTime))
                    .putString("obj6", reportExtraInfo)
                    .putInt("obj7", cacheType)
                    .report();

            // Turning shouldReport off makes this a one-shot report. isFirstReport and
            // isReportPending are set here but not read in this method.
            shouldReport = false;
            isFirstReport = true;
            isReportPending = false;
        }
    }
}
