/*
 * Aggregates image download outcomes per host and sends them as monitor reports under module
 * imageDownload. Each success or failure becomes a count in reportEntries keyed by status, host
 * and error code. The counts are sent and cleared either when ten distinct keys have built up or
 * when a delayed task runs thirty seconds after the first pending entry. reportScheduled ties the
 * two paths together so one delayed flush is posted per batch.
 */
package com.tencent.now.app;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.framework.report.MonitorReportTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class ImageDownloadDataReportMgr implements ThreadCenter.HandlerKeyable {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile ImageDownloadDataReportMgr instance;
    private final String successLabel = "suc";
    private final String failLabel = "fail";
    private final int successCode = 0;
    /**
     * Counts distinct keys, not events; repeated events for one key only raise its count.
     */
    private final int maxPending = 10;
    private HashMap<String, ReportEntry> reportEntries = new HashMap<>();
    private boolean reportScheduled = false;

    private ImageDownloadDataReportMgr() {
    }

    public static ImageDownloadDataReportMgr getInstance() {
        if (instance == null) {
            synchronized (ImageDownloadDataReportMgr.class) {
                if (instance == null) {
                    instance = new ImageDownloadDataReportMgr();
                }
            }
        }
        return instance;
    }

    public void reportFail(String url, FailReason.FailType failType) {
        String host = extractHost(url);
        LogUtil.info("ImageDownloadDataReportMgr", "fail HOST=" + host + " url=" + url);
        // A null, blank or malformed URL gives an empty host, so the event is only logged.
        if (!TextUtils.isEmpty(host)) {
            addReport(failLabel, host, failTypeCode(failType));
        }
    }

    public void reportSuccess(String url) {
        String host = extractHost(url);
        LogUtil.info("ImageDownloadDataReportMgr", "suc  HOST=" + host + " url=" + url);
        if (!TextUtils.isEmpty(host)) {
            addReport(successLabel, host, successCode);
        }
    }

    private void addReport(String status, String host, int errorCode) {

        // Example: two reportSuccess calls for one host both map to suc-host-0, giving one entry
        // with count 2.
        String key = buildKey(status, host, errorCode);
        ReportEntry entry = reportEntries.get(key);
        if (entry == null) {
            entry = new ReportEntry(host, errorCode, status, 1);
            reportEntries.put(key, entry);
        } else {
            ++entry.count;
        }

        // Reaching ten keys sends at once and cancels the pending delayed run; flushReports has
        // already reset reportScheduled, so the next event starts a new thirty-second window.
        if (reportEntries.size() >= maxPending) {
            flushReports();
            ThreadCenter.removeTask(this, mReportRunnable);
        } else if (!reportScheduled) {
            reportScheduled = true;
            ThreadCenter.postDelayed(this, mReportRunnable, 30 * 1000L);
        }
    }

    private Runnable mReportRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.info("ImageDownloadDataReportMgr", "mReportRunnable ");
            flushReports();
        }
    };

    private void flushReports() {
        Iterator<String> iterator = reportEntries.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ReportEntry e = reportEntries.get(key);
            // Only failures send the code as obj2; success entries always carry code 0.
            if (e.status.equals(failLabel)) {
                new MonitorReportTask().setModule("imageDownload").setAction(e.status)
                        .putString("obj1", e.host)
                        .putInt("obj2", e.code)
                        .putInt("obj3", e.count).report();
            } else {
                new MonitorReportTask().setModule("imageDownload").setAction(e.status)
                        .putString("obj1", e.host)
                        .putInt("obj3", e.count).report();
            }

        }
        // Counts restart from zero for the next batch.
        reportEntries.clear();
        reportScheduled = false;
    }

    private class ReportEntry {
        String host;
        int code;
        String status;
        int count;

        public ReportEntry(String host, int code, String status, int count) {
            this.host = host;
            this.code = code;
            this.status = status;
            this.count = count;
        }
    }

    private String buildKey(String status, String host, int errorCode) {
        // Locale.CHINA fixes how %d is formatted, so equal inputs always build the same key.
        return String.format(Locale.CHINA, "%s-%s-%d", status, host, errorCode);
    }

    private static String extractHost(String url) {
        String result = "";
        if (url == null || url.trim().equals("")) {
            return result;
        }

        try {
            result = new URL(url).getHost();
        } catch (MalformedURLException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }


    /**
     * Maps fail types to codes 0 to 4, keeping -1 for any type not listed; a null type makes the
     * switch throw NullPointerException. IO_ERROR shares 0 with success, but the fail label keeps
     * its keys apart.
     */
    private int failTypeCode(FailReason.FailType e) {
        int code = -1;
        switch (e) {
            case DECODING_ERROR:
                code = 1;
                break;
            case OUT_OF_MEMORY:
                code = 3;
                break;
            case UNKNOWN:
                code = 4;
                break;
            case IO_ERROR:
                code = 0;
                break;
            case NETWORK_DENIED:
                code = 2;
                break;
        }
        return code;
    }
}
