/*
 * Gathers report fields in a Bundle and sends them over LCS with command 4, subcommand 1. Every
 * typed setter stores its value as a string. report first lets RoomReportMgr add the current room
 * fields to the same bundle, then sends it.
 */
package com.tencent.now.framework.report;

import android.os.Bundle;

import com.tencent.lcs.client.LcsTask;
import com.tencent.now.app.AppRuntime;

/**
 * 数据上报任务
 * <pre>
 *     new ReportTask()
 *           .setModule("module").setAction("action").putInt("int", 1).putString("str", "2").report();
 * </pre>
 */
public class ReportTask {

    /**
     * Shared with subclasses, which may write to it directly.
     */
    protected Bundle data;

    public ReportTask() {
        data = new Bundle();
    }

    /**
     * 设置bid
     */
    public ReportTask setBid(String bid) {
        data.putString("bid", bid);
        return this;
    }

    /**
     * 设置tid
     */
    public ReportTask setTid(String tid) {
        data.putString("tid", tid);
        return this;
    }

    /**
     * 设置module
     */
    public ReportTask setModule(String module) {
        data.putString("module", module);
        return this;
    }

    /**
     * 设置action
     */
    public ReportTask setAction(String action) {
        data.putString("action", action);
        return this;
    }

    /**
     * 设置Int型参数
     */
    public ReportTask putInt(String key, int value) {
        // e.g. putInt("x", 12) stores the string "12".
        data.putString(key, String.valueOf(value));
        return this;
    }

    /**
     * 设置double型参数
     */
    public ReportTask putDouble(String key, double value) {
        data.putString(key, String.valueOf(value));
        return this;
    }

    /**
     * 设置Long型参数
     */
    public ReportTask putLong(String key, long value) {
        data.putString(key, String.valueOf(value));
        return this;
    }

    /**
     * 设置String型参数
     */
    public ReportTask putString(String key, String value) {
        // A null value is sent as the text "null", not left out.
        if (value == null) {
            value = "null";
        }

        // Each "&" becomes "_", e.g. "a&b" is stored as "a_b".
        data.putString(key, value.replace("&", "_"));

        return this;
    }

    /**
     * The older names of putString, putLong and report; callers use both.
     */
    public ReportTask addKeyValue(String key, String value) {
        return putString(key, value);
    }

    public ReportTask addKeyValue(String key, long value) {
        return putLong(key, value);
    }

    public ReportTask addParam(String key, long value) {
        return putLong(key, value);
    }

    public ReportTask addParam(String key, String value) {
        return putString(key, value);
    }

    public void send() {
        report();
    }

    @Override
    public String toString() {
        return "ReportTask{map=" + data + "}";
    }

    /**
     * 数据上报入口, 统计属性统一使用String
     */
    public void report() {
        // Room fields such as anchor and roomid are written into this bundle before sending and
        // overwrite any same-named keys the caller set.
        AppRuntime.getComponent(RoomReportMgr.class).addRoomReportData(data);
        new LcsTask().setCommand(4).setSubCommand(1).send(data);
    }

}
