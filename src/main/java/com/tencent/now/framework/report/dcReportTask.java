/*
 * Builds one BoboDataReporter ReportData holding a single ReportItem and sends it over the CS
 * channel with command 0x2100, subcommand 0. Setters fill the item's bid, tid and a list of typed
 * values; report fills the device and account fields, attaches the item and sends the serialized
 * bytes. Each method catches and logs its own exceptions, so a failed step leaves the chain
 * running. The fields are protected so cgiReportTask can reuse them with its own transport.
 */
package com.tencent.now.framework.report;

import android.os.Build;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.lcs.protocol.BoboDataReporter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * 数据上报任务
 * <pre>
 *     new dcReportTask()
 *           .setBid("bid").setTid("tid").putInt("int", 1).putString("str", "2").report();
 * </pre>
 */
public class dcReportTask {

    /**
     * Created in the constructor; report sets its command, callbacks and payload and sends it.
     */
    private CsTask csTask = null;

    // 上报接口协议需要
    protected int cmd = 0x2100;
    /**
     * cmd and subCmd are read only in report, so a subclass can change them before sending.
     */
    protected int subCmd = 0;
    /**
     * Read at construction; stays "" if reading the version code throws.
     */
    protected String clientVersion = "";

    // 上报Bobo用的值
    protected BoboDataReporter.ReportData reportData = null;
    protected BoboDataReporter.ReportItem reportItem = null;

    /**
     * If one step throws, the steps after it are skipped and their fields keep their defaults;
     * methods that later touch a null field fail inside their own try and only log.
     */
    public dcReportTask() {
        try {
            reportData = new BoboDataReporter.ReportData();
            reportItem = new BoboDataReporter.ReportItem();
            csTask = new CsTask();
            clientVersion = String.valueOf(DeviceUtils.getVersionCode());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error("DCdataReportTask", e.getMessage());
        }
    }

    /**
     * 设置bid
     */
    public dcReportTask setBid(String bid) {
        try {
            reportItem.string_bid.set(bid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error("DCdataReportTask", e.getMessage());
        }
        return this;
    }

    /**
     * 设置tid
     */
    public dcReportTask setTid(String tid) {
        try {
            reportItem.string_tid.set(tid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error("DCdataReportTask", e.getMessage());
        }
        return this;
    }


    /**
     * 设置Int型参数
     */
    public dcReportTask putInt(String key, int value) {
        try {
            BoboDataReporter.ReportValue reportValue = new BoboDataReporter.ReportValue();
            reportValue.string_fieldName.set(key);
            reportValue.uint_value.set(value);
            reportValue.valueType.set(1);
            reportItem.list_reportValue.add(reportValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error("DCdataReportTask", e.getMessage());
        }
        return this;
    }

    /**
     * 设置String型参数
     */
    public dcReportTask putString(String key, String value) {
        try {
            // Null becomes an empty string and each "&" becomes "_"; the log shows the value
            // before that replacement.
            if (value == null) {
                value = "";
            }
            BoboDataReporter.ReportValue reportValue = new BoboDataReporter.ReportValue();
            reportValue.string_fieldName.set(key);
            reportValue.string_value.set(value.replace("&", "_"));
            reportValue.valueType.set(2);
            reportItem.list_reportValue.add(reportValue);
            LogUtil.info("DCdataReportTask", " key= " + key + " value= " + value);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error("DCdataReportTask", e.getMessage());
        }
        return this;
    }

    /**
     * 数据上报入口
     */
    public void report() {
        try {
            reportData.string_clientVersion.set(clientVersion);
            reportData.string_device.set(Build.MODEL);
            reportData.string_uid.set(String.valueOf(AppRuntime.getAccountInfo().getUid()));
            reportData.string_osVersion.set(Build.VERSION.RELEASE);
            reportData.string_deviceID.set(DeviceUtils.getDeviceId());
            reportData.terminalType.set(2);
            // Appends the item on every call, so reporting the same task again adds it a second
            // time.
            reportData.list_reportItem.add(reportItem);

            // The callbacks only log; report gives the caller no result.
            csTask.setCmd(cmd)
                      .setSubCmd(subCmd)
                      .setOnRecv(new OnCsRecv() {
                          @Override
                          public void onRecv(byte[] bytes) {
                              LogUtil.info("DCdataReportTask", "DCdataReport.send.");
                          }
                      })
                      .setOnTimeout(new OnCsTimeout() {
                          @Override
                          public void onTimeout() {
                              LogUtil.info("DCdataReportTask", "DCdataReport.onTimeout.");
                          }
                      })
                      .setOnError(new OnCsError() {
                          @Override
                          public void onError(int i, String s) {
                              LogUtil.info("DCdataReportTask", "DCdataReport.onError." + i + s);
                          }
                      })
                      .send(reportData.toByteArray());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error("DCdataReportTask", e.getMessage());
        }
    }

}
