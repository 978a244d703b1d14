/*
 * Sends analytics events for the cover flow through a lazily created singleton. Each report method
 * builds a task on the same page carrying the anchor, room and program identifiers, then sets a
 * module and an action type. The click, drag and result events also add an integer code under
 * zt_str1 before sending. The reporter is taken from CoverComponentImpl's static adapter when the
 * singleton is built, and setIdentity fills in the identifiers, so setAdapter must run before any
 * report.
 */
package com.tencent.ilive.covercomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

public class CoverDataReporter {

    /**
     * Created on the first getInstance call and never reset here; later adapter changes don't
     * replace its reporter.
     */
    public static CoverDataReporter instance;
    /**
     * Initialised during construction, so building the singleton while CoverComponentImpl.adapter
     * is null throws a NullPointerException.
     */
    public DataReportInterface reporter = CoverComponentImpl.adapter.getDataReport();
    
    /**
     * Hold 0, 0 and null until setIdentity runs; events sent before then carry those defaults.
     */
    public long anchorId;
    public long roomId;
    public String programId;

    /**
     * Called from CoverComponentImpl.setAdapter each time an adapter is set, overwriting earlier
     * values.
     */
    public void setIdentity(long anchorId, long roomId, String programId) {
        this.anchorId = anchorId;
        this.roomId = roomId;
        this.programId = programId;
    }

    /**
     * Sent after the choice dialog is shown.
     */
    public void reportChoicePageView() {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_choice")
                .setModuleDesc("封面选择")
                .setActType("view")
                .setActTypeDesc("拉起的封面半屏选择页曝光")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .send();
    }

    /**
     * Sent on each tap of the cover frame when an adapter is present, before the room id check.
     */
    public void reportUploadClick() {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover")
                .setModuleDesc("封面")
                .setActType("click")
                .setActTypeDesc("点击上传封面")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .send();
    }

    public void reportCutPageView() {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_cut")
                .setModuleDesc("封面裁剪")
                .setActType("view")
                .setActTypeDesc("封面裁剪页曝光")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .send();
    }

    /**
     * Same module as reportCutWindowClick; only the action type and description differ.
     */
    public void reportCutWindowView() {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_cut_window")
                .setModuleDesc("封面裁剪")
                .setActType("view")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .setActTypeDesc("封面上传确认弹窗曝光")
                .send();
    }

    /**
     * Creates the instance on the first call, which reads the static adapter; later calls return
     * the same object.
     */
    public static CoverDataReporter getInstance() {
        if (instance == null) {
            instance = new CoverDataReporter();
        }
        return instance;
    }

    /**
     * clickType comes from the choice dialog: 2 for album, 1 for camera, 0 for cancel.
     */
    public void reportChoiceClick(int clickType) {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_choice")
                .setModuleDesc("封面选择")
                .setActType("click")
                .setActTypeDesc("用户选择上传封面的方式")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .addKeyValue("zt_str1", clickType)
                .send();
    }

    /**
     * Cut-page click event; clickType is passed unchanged under zt_str1.
     */
    public void reportCutClick(int clickType) {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_cut")
                .setModuleDesc("封面裁剪")
                .setActType("click")
                .setActTypeDesc("封面裁剪页点击")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .addKeyValue("zt_str1", clickType)
                .send();
    }

    /**
     * Uses action type drag, with dragType as the code.
     */
    public void reportCutDrag(int dragType) {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_cut")
                .setModuleDesc("封面裁剪")
                .setActType("drag")
                .setActTypeDesc("封面裁剪页")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .addKeyValue("zt_str1", dragType)
                .send();
    }

    /**
     * Records the upload outcome code rst under zt_str1 with action type result.
     */
    public void reportCutResult(int rst) {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_cut")
                .setModuleDesc("封面裁剪")
                .setActType("result")
                .setActTypeDesc("封面上传结果")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .addKeyValue("zt_str1", rst)
                .send();
    }

    /**
     * Confirm-window click event, carrying clickType under zt_str1.
     */
    public void reportCutWindowClick(int clickType) {
        reporter.newReportTask().setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("cover_cut_window")
                .setModuleDesc("封面裁剪")
                .setActType("click")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .addKeyValue("zt_str1", clickType)
                .setActTypeDesc("封面上传确认弹窗点击")
                .send();
    }

}
