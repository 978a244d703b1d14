/*
 * Collects how long each login step took, measured from the last resetTime, in a Bundle keyed by
 * step name; when the login ends it sends them with the login mode and the outcome as one
 * AccountReport event and starts an empty set for the next login.
 */
package com.tencent.component.account.impl;

import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;

/**
 * Times the steps of one login (time0 .. time5, each from the last resetTime) and reports the
 * outcome: on complete the step times, on a failure its codes, as an AccountReport.
 */
public class LoginQualityMonitor {
    static final String logTag = "login_quality_log";

    /**
     * Starts at construction, so a commitTime before any resetTime measures from when the monitor
     * was made.
     */
    long startTime = SystemClock.elapsedRealtime();
    int loginMode;
    Bundle times = new Bundle();

    public synchronized void resetTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public synchronized void commitTime(String key) {
        // E.g. resetTime at 1000 ms and commitTime at 1350 ms store "350"; committing the same key
        // again overwrites it.
        long cost = SystemClock.elapsedRealtime() - startTime;
        times.putString(key, String.valueOf(cost));
        LogUtil.info(logTag, key + " cost " + cost + " ms");
    }

    public void complete() {
        report("succeed", null);
    }

    public void handleFail(boolean retry, int errorCode, int retCode, int subCode) {
        Bundle codes = new Bundle();
        codes.putString("obj1", String.valueOf(errorCode));
        codes.putString("obj2", String.valueOf(retCode));
        codes.putString("obj3", String.valueOf(subCode));
        codes.putString("res1", retry ? "1" : "0");
        report("fail", codes);
    }

    void report(String action, Bundle codes) {
        Bundle bd;
        synchronized (this) {
            bd = new Bundle(times);
            // A new Bundle is swapped in under the lock, so this login's times go to the report
            // while later commitTime calls fill the next set.
            times = new Bundle();
            bd.putString("login_mode", String.valueOf(loginMode));
        }
        bd.putString("tid", "personal_live_liveroom_quality");
        bd.putString("module", "login");
        bd.putString("action", action);
        if (codes != null) {
            bd.putAll(codes);
        }
        LogUtil.info(logTag, "login " + action + " " + bd);
        EventCenter.post(new AccountReport(bd));
    }
}
