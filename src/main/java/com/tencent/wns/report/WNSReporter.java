/*
 * Turns Statistic records into sampled "WNSReportEvent" reports. The constructor initializes the
 * ReporterImpl singleton and keeps it only if init succeeds; without a reporter, every method
 * returns early. reportStatistic decides on the caller's thread whether to keep a record, using
 * the report_all_events setting or a per-command rate from getSampleRate and shouldSample. It then
 * copies the record and posts a task to the reporter's Handler. That task maps value slots to
 * B-prefixed keys, adds the sample rate and device metadata, and calls reportEvent. Network state
 * changes are forwarded to the reporter.
 */
package com.tencent.wns.report;

import android.text.TextUtils;

import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.NetworkState;
import com.tencent.base.os.info.NetworkStateListener;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.report.setting.ReportSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class WNSReporter implements NetworkStateListener {
    public IReporter reporter;

    public WNSReporter(int appId) {
        // Registered before init, so the listener stays in place even when init fails;
        // onNetworkStateChanged checks for the null reporter.
        NetworkDash.addListener(this);
        IReporter reporterImpl = ReporterImpl.getInstance();
        if (reporterImpl.init(appId, new HLAccConfigImpl(), new HLAccLogImpl())) {
            this.reporter = reporterImpl;
        } else {
            this.reporter = null;
        }
    }
    
    public void setLogLevel(int logLevel) {
        if (reporter != null) {
            reporter.setLogLevel(logLevel);
        }
    }

    public void reportStatistic(Statistic stat) {
        // Taken before any check and passed to reportEvent as its last argument, so it marks when
        // the statistic arrived, not when the posted task runs.
        final long startTime = System.currentTimeMillis();
        if (reporter == null || reporter.getHandler() == null) {
            return;
        }

        int sampleRate = 10000;
        ReportSetting setting = ReportSetting.getInstance();
        // The setting picks the path: 1 keeps every record at rate 1, 0 goes to per-command
        // sampling, and any other value drops the record.
        int reportAll = setting.getInt("report_all_events", -1, 1, 0);
        if (reportAll == 1) {
            sampleRate = 1;
        } else if (reportAll != 0) {
            return;
        } else {
            final String commandId_ = stat.getValueString(10);
            // Empty ids share the bucket unknown.commandid; others are lowercased, so "WNS.Login"
            // and "wns.login" read the same setting keys.
            final String commandId = TextUtils.isEmpty(commandId_) ? "unknown.commandid" : commandId_.toLowerCase();
            final String errorCode_ = stat.getValueString(11);
            // A missing or non-numeric code counts as 998 for sampling only; the posted task reads
            // slot 11 again by itself.
            int errorCode = 998;
            try {
                errorCode = Integer.parseInt(errorCode_);
            } catch (Exception e) {
                errorCode = 998;
            }

            sampleRate = getSampleRate(commandId, errorCode);

            // For example, a failed command at the fallback rate 100 is kept about once in 100
            // calls.
            if (!shouldSample(sampleRate)) {
                return;
            }
        }

        final int rate = sampleRate;

        // Snapshot of the extras on the caller's thread; ConcurrentHashMap rejects null keys and
        // values, so getParams() must hold none.
        final ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<String, String>();
        extras.putAll(stat.getParams());

        // Copies exactly 22 slots, so getValues() must have at least 22 entries; the posted task
        // reads this copy, not stat's array.
        final Object[]  statistic = new Object[22];
        final Object[] statistic_ = stat.getValues();
        for (int i = 0; i < statistic.length; ++i) {
            statistic[i] = statistic_[i];
        }

        reporter.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Extras go in first, so an extra sharing a name such as B0 or B30 is replaced by
                // the fixed fields below.
                Map<String, String> report = new HashMap<String, String>();
                if (!extras.isEmpty())
                    report.putAll(extras);

                // Each non-empty slot i goes out under key B<i>, URL-encoded by toSafeString;
                // empty slots are left out.
                String uin = toSafeString(statistic[0]);
                if (!TextUtils.isEmpty(uin)) {
                    report.put("B0", uin);
                }

                String errorCode = toSafeString(statistic[11]);
                // success is true only when slot 11 parses to 0; an empty or non-numeric code
                // leaves error at 0 and success false.
                int error = 0;
                boolean success = false;
                if (!TextUtils.isEmpty(errorCode)) {
                    report.put("B11", errorCode);
                    try {
                        error = Integer.parseInt(errorCode);
                        if (error == 0)
                            success = true;
                    } catch (Exception e) {
                        success = false;
                    }
                }

                String proxyIp = toSafeString(statistic[2]);
                if (!TextUtils.isEmpty(proxyIp)) {
                    report.put("B2", proxyIp);
                }

                String cmdId = toSafeString(statistic[3]);
                if (!TextUtils.isEmpty(cmdId)) {
                    report.put("B3", cmdId);
                }

                String subCmd = toSafeString(statistic[4]);
                if (!TextUtils.isEmpty(subCmd)) {
                    report.put("B4", subCmd);
                }

                String uuid = toSafeString(statistic[5]);
                if (!TextUtils.isEmpty(uuid)) {
                    report.put("B5", uuid);
                }

                String taskId = toSafeString(statistic[9]);
                if (!TextUtils.isEmpty(taskId)) {
                    report.put("B9", taskId);
                }

                String cpName = toSafeString(statistic[10]);
                if (!TextUtils.isEmpty(cpName)) {
                    report.put("B10", cpName);
                }

                String ua = toSafeString(statistic[12]);
                if (!TextUtils.isEmpty(ua)) {
                    report.put("B12", ua);
                }

                String accSdkVersion = toSafeString(statistic[13]);
                if (!TextUtils.isEmpty(accSdkVersion)) {
                    report.put("B13", accSdkVersion);
                }

                String protocol = toSafeString(statistic[14]);
                if (!TextUtils.isEmpty(protocol)) {
                    report.put("B14", protocol);
                }

                String requestSize = toSafeString(statistic[15]);
                if (!TextUtils.isEmpty(requestSize)) {
                    report.put("B15", requestSize);
                }

                String responseSize = toSafeString(statistic[16]);
                if (!TextUtils.isEmpty(responseSize)) {
                    report.put("B16", responseSize);
                }

                String sendSize = toSafeString(statistic[17]);
                if (!TextUtils.isEmpty(sendSize)) {
                    report.put("B17", sendSize);
                }

                String recvSize = toSafeString(statistic[18]);
                if (!TextUtils.isEmpty(recvSize)) {
                    report.put("B18", recvSize);
                }

                String cachekey = toSafeString(statistic[19]);
                if (!TextUtils.isEmpty(cachekey)) {
                    report.put("B19", cachekey);
                }

                String isplaintext = toSafeString(statistic[20]);
                if (!TextUtils.isEmpty(isplaintext)) {
                    report.put("B20", isplaintext);
                }

                // The rate the record was kept at, e.g. "100" for a sampled failure or "1" under
                // report_all_events.
                report.put("B30", "" + rate);
                report.put("B31", "2");    // 固定为2
                report.put("B32", urlEncode("5.0.1.25"));    // version
                // Reporter metadata: strings are URL-encoded, while network type and APN id are
                // sent as decimal text.
                report.put("B33", urlEncode(reporter.getPackageName()));
                report.put("B34", urlEncode(reporter.getSdkVersion()));
                report.put("B35", reporter.getNetworkType() + "");
                report.put("B36", reporter.getApnId() + "");
                report.put("B37", urlEncode(reporter.getAppId()));

                // Flags B38=1 for error 519, or for any failure while the network is unavailable.
                boolean limited = (error == 519 || (!success && !reporter.isNetworkAvailable()));
                if (limited)
                    report.put("B38", "1");

                if (reporter == null)
                    return;

                // realtime is false, and the fixed event name puts every statistic under one
                // event.
                reporter.reportEvent("WNSReportEvent", success, report, false, startTime);
            }
        });
    }

    /**
     * Builds the setting key from outcome and command: code 0 gives report_succ_<cmd> with
     * fallback 10000; other codes except 519 while the network is up give report_fail_<cmd> with
     * fallback 100; the rest give report_nonet_<cmd> with fallback 10000. For example,
     * ("wns.login", 998) online gives report_fail_wns.login. reporter is read only when errCode is
     * neither 0 nor 519.
     */
    public final int getSampleRate(String commandId, int errCode) {
        String prefID = "";
        int defaultValue = 10000;

        if (errCode == 0) {
            prefID = "report_succ_" + commandId;
        } else if (errCode != 519 && reporter.isNetworkAvailable()) {
            prefID = "report_fail_" + commandId;
            defaultValue = 100;
        } else {
            prefID = "report_nonet_" + commandId;
        }

        return ReportSetting.getInstance().getInt(prefID, 0, Integer.MAX_VALUE, defaultValue);
    }

    /**
     * Keeps a record with probability 1/rate: rate 1 always, 10000 about once in 10000, and zero
     * or negative never. The guard keeps nextInt from getting a non-positive bound.
     */
    public static boolean shouldSample(int rate) {
        return rate > 0 && new Random().nextInt(rate) == 0;
    }

    /**
     * Null or empty text gives ""; otherwise the result is UTF-8 form encoding, e.g. "a b/c"
     * becomes "a+b%2Fc". An encoding failure also yields "".
     */
    public static String urlEncode(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        String result = "";
        try {
            result = URLEncoder.encode(text, "UTF-8");
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * null becomes ""; anything else goes through toString() and then urlEncode, e.g. Integer 519
     * gives "519".
     */
    public static String toSafeString(Object obj) {
        return toSafeString2(obj);
    }

    public static String toSafeString2(Object obj) {
        if (obj == null) {
            return "";
        }
        return urlEncode(obj.toString());
    }

    @Override
    public void onNetworkStateChanged(NetworkState oldState, NetworkState newState) {
        if (reporter != null)
            reporter.onNetworkChanged();
    }
}
