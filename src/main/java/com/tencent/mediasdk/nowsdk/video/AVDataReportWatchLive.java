package com.tencent.mediasdk.nowsdk.video;

/**
 * Times of the watch-live buttons, kept for the media data reports.
 */
public class AVDataReportWatchLive {
    public static long mStartButtonPressTime;
    public static long mStopButtonPressTime;
}
