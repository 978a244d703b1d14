package com.tencent.misc.utils;

import android.os.SystemClock;

import com.tencent.component.core.log.LogUtil;

/** Timing of the steps of a start (entering a room): each step logs the time since the previous one. */
public class NowPerfUtil {
    static final String TAG = "NowPerf";
    static long lastStep;

    public static synchronized void step(String name) {
        long now = SystemClock.elapsedRealtime();
        LogUtil.info(TAG, name + (lastStep == 0 ? "" : ", +" + (now - lastStep) + " ms"));
        lastStep = now;
    }
}
