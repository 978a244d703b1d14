package com.tencent.now.app.tool;

import android.os.SystemClock;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.report.ReportTask;

/**
 * Times the cold start: base context attach, Application.onCreate and the launcher activity up to
 * its first resume. Also serves as AppRuntime's launch monitor.
 */
public class PerfMonitor {

    private static final String TAG = "PerfMonitor";
    private static final PerfMonitor instance = new PerfMonitor();

    private long attachStart;
    private long attachEnd;
    private long createStart;
    private long createEnd;
    private long launcherCreate;
    private long launcherStart;
    private boolean reported;

    public static PerfMonitor getInstance() {
        return instance;
    }

    public void onAttachStart() {
        attachStart = SystemClock.elapsedRealtime();
    }

    public void onAttachEnd() {
        attachEnd = SystemClock.elapsedRealtime();
        LogUtil.info(TAG, "attach cost " + (attachEnd - attachStart));
    }

    public void onCreateStart() {
        createStart = SystemClock.elapsedRealtime();
    }

    public void onCreateEnd() {
        createEnd = SystemClock.elapsedRealtime();
        LogUtil.info(TAG, "application create cost " + (createEnd - createStart));
    }

    public void onLauncherCreate() {
        launcherCreate = SystemClock.elapsedRealtime();
    }

    public void onLauncherStart() {
        launcherStart = SystemClock.elapsedRealtime();
    }

    /** The first resume after the launcher started its work ends the cold start and reports it once. */
    public void onLauncherResume() {
        if (reported || launcherStart == 0) {
            return;
        }
        reported = true;
        long now = SystemClock.elapsedRealtime();
        long begin = attachStart != 0 ? attachStart : launcherCreate;
        LogUtil.info(TAG, "launch cost " + (now - begin));
        new ReportTask().setModule("perf").setAction("launch")
                .putLong("attach", attachEnd - attachStart)
                .putLong("create", createEnd - createStart)
                .putLong("launcher", now - launcherCreate)
                .putLong("total", now - begin)
                .report();
    }

    public void onLoginFail() {
        LogUtil.info(TAG, "login failed while launching");
        new ReportTask().setModule("perf").setAction("login_fail").report();
    }

    /** A later launcher in the same process is timed from its own create. */
    public void onLauncherDestroy() {
        attachStart = 0;
        attachEnd = 0;
        createStart = 0;
        createEnd = 0;
        launcherStart = 0;
        reported = false;
    }
}
