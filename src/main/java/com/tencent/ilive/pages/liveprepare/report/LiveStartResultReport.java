package com.tencent.ilive.pages.liveprepare.report;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;

/**
 * What the prepare page gathers about one attempt to start a live, sent as one report with its
 * result code ("1" started; the other codes say where it stopped).
 */
public class LiveStartResultReport {
    public static String result = "";
    public static String roomId = "";
    public static String programId = "";
    public static String anchorId = "";
    public static String beautyParam = "";
    public static String filterResult = "";
    public static String goodsNum = "";

    public static void report() {
        BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                .setDetail("start_live_page").setCategory("开播页").setEvent("start_live")
                .setLabel("开播结果").setModule("start_live_button").setAction("开播结果")
                .addKeyValue("zt_str1", result)
                .addKeyValue("zt_str2", beautyParam)
                .addKeyValue("zt_str3", filterResult)
                .addKeyValue("zt_str4", goodsNum)
                .addKeyValue("roomid", roomId)
                .addKeyValue("program_id", programId)
                .addKeyValue("anchor", anchorId)
                .send();
    }

    /**
     * Forgets the attempt, for the next prepare page.
     */
    public static void reset() {
        result = "";
        roomId = "";
        programId = "";
        anchorId = "";
        beautyParam = "";
        filterResult = "";
        goodsNum = "";
    }
}
