/*
 * Builds the same BoboDataReporter report as dcReportTask but sends it by HTTP POST to a
 * caller-set URL instead of over the CS channel. The setters add fields to the inherited
 * reportItem; report posts a Runnable to ThreadCenter, which fills the device and account fields
 * into reportData, attaches reportItem and posts the serialized bytes through HttpChannel as
 * octet-stream. setUrl is expected before report. Errors while building or sending are caught and
 * logged, so every method returns normally.
 */
package com.tencent.now.framework.report;

import android.os.Build;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.lcs.protocol.BoboDataReporter;
import com.tencent.now.app.AppRuntime;

public class cgiReportTask extends dcReportTask {

    private String tag = getClass().getSimpleName();
    private String url = null;
    private HttpChannel httpChannel = new HttpChannel();

    /**
     * The dcReportTask constructor has already run; this replaces the reportData and reportItem it
     * created with new ones.
     */
    public cgiReportTask() {
        try {
            reportData = new BoboDataReporter.ReportData();
            reportItem = new BoboDataReporter.ReportItem();
            clientVersion = String.valueOf(DeviceUtils.getVersionCode());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(tag, e.getMessage());
        }
    }

    /**
     * No check is made here; the URL is first used when the send Runnable runs.
     */
    public cgiReportTask setUrl(String reportUrl) {
        try {
            this.url = reportUrl;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return this;
    }

    /**
     * 设置bid
     */
    public cgiReportTask setBusinessName(String bid) {
        try {
            reportItem.string_bid.set(bid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(tag, e.getMessage());
        }
        return this;
    }

    /**
     * 设置tid
     */
    public cgiReportTask setTableName(String tid) {
        try {
            reportItem.string_tid.set(tid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(tag, e.getMessage());
        }
        return this;
    }


    /**
     * 设置Int型参数
     */
    public cgiReportTask addParam(String key, int value) {
        try {
            BoboDataReporter.ReportValue reportValue = new BoboDataReporter.ReportValue();
            reportValue.string_fieldName.set(key);
            reportValue.uint_value.set(value);
            reportValue.valueType.set(1);
            reportItem.list_reportValue.add(reportValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(tag, e.getMessage());
        }
        return this;
    }

    /**
     * 设置Long型参数
     */
    public cgiReportTask addParam(String key, long value) {
        try {
            BoboDataReporter.ReportValue reportValue = new BoboDataReporter.ReportValue();
            reportValue.string_fieldName.set(key);
            reportValue.string_value.set(String.valueOf(value));
            reportValue.valueType.set(2);
            reportItem.list_reportValue.add(reportValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(tag, e.getMessage());
        }
        return this;
    }

    /**
     * 设置String型参数
     */
    public cgiReportTask addParam(String key, String value) {
        try {
            // Null becomes an empty string here, whereas ReportTask sends "null"; "&" is then
            // replaced by "_".
            if (value == null) {
                value = "";
            }
            BoboDataReporter.ReportValue reportValue = new BoboDataReporter.ReportValue();
            reportValue.string_fieldName.set(key);
            reportValue.string_value.set(value.replace("&", "_"));
            reportValue.valueType.set(2);
            reportItem.list_reportValue.add(reportValue);
            LogUtil.info(tag, " key= " + key + " value= " + value);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(tag, e.getMessage());
        }
        return this;
    }

    /**
     * Text form of the last reportData posted, written on the send thread.
     */
    String reportJson = null;
    /**
     * One Runnable per task; each run appends reportItem to reportData again, so a second report
     * of the same task sends the item twice.
     */
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                reportData.string_clientVersion.set(clientVersion);
                reportData.string_device.set(Build.MODEL);
                reportData.string_uid.set(String.valueOf(AppRuntime.getAccountInfo().getUid()));
                reportData.string_osVersion.set(Build.VERSION.RELEASE);
                reportData.string_deviceID.set(DeviceUtils.getDeviceId());
                reportData.terminalType.set(2);
                // The network type is read when the request is sent, not when the task was built.
                reportItem.networkType.set(BasicUtils.getNetworkType(AppRuntime.getContext()));
                reportData.list_reportItem.add(reportItem);

                httpChannel.setContentType("application/octet-stream");
                reportJson = reportData.toString();
                // Runs on the ThreadCenter thread because HttpChannel.post blocks; the listener
                // only logs.
                httpChannel.post(url, reportData.toByteArray(), new HttpChannel.OnResponseListner() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.info(tag, "httpChannel post Request ok!");
                    }

                    @Override
                    public void onFailure(String data) {
                        LogUtil.info(tag, "httpChannel post Request failed!");
                    }
                });

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    };

    @Override
    public void report() {

        // Returns at once; the request is built and sent later on the named thread.
        ThreadCenter.post(sendRunnable, "CgiReportTask_thread");
    }
}
