/*
 * Sends analytics events for the cover choice and cover crop screens through the report builder.
 * Every method looks up the login service and uses the logged-in uid as the anchor value. The
 * anchor is sent empty when the service or its login info is missing or the uid is 0. All four
 * methods fill the page, module and action fields and put their argument in zt_str1; the
 * crop-screen view and drag reports first pass it through ratioToCode.
 */
package com.tencent.tencentlive.uicomponents.coverphototool;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;

public class TencentliveCoverDataReporter {

    /**
     * Called from the select-photo dialog with "1", "2" or "3"; unlike the other methods, it logs
     * nothing when login info is missing.
     */
    public static void reportCoverChoice(String source) {
        LoginServiceInterface loginServiceInterface = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        long anchor_id = 0;
        if (loginServiceInterface != null && loginServiceInterface.getLoginInfo() != null) {
            anchor_id = loginServiceInterface.getLoginInfo().uid;
        }
        TencentLiveReport.createTask().setPage("live_inf_page")
                .setPageDesc("开播准备页面")
                .setPageModule("cover_choice")
                .setPageModuleDesc("封面选择")
                .setActType("click")
                .setActTypeDesc("用户选择上传封面的方式")
                .addKeyValue("anchor", (anchor_id==0?"":String.valueOf(anchor_id)))
                .addKeyValue("zt_str1", source)
                .send();
    }

    /**
     * Called from the crop screen with "2" for save and "1" for change picture; the code is sent
     * as given.
     */
    public static void reportCoverCutClick(String source) {
        LoginServiceInterface loginServiceInterface = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        long anchor_id = 0;
        if (loginServiceInterface != null && loginServiceInterface.getLoginInfo() != null) {
            anchor_id = loginServiceInterface.getLoginInfo().uid;
        } else {
            // Only logs; the event is still sent below with an empty anchor.
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).e("TencentliveCoverDataReporter", "loginServiceInterface=" + loginServiceInterface);
        }
        TencentLiveReport.createTask().setPage("cover_cut")
                .setPageDesc("开播准备页面")
                .setPageModule("cover_cut")
                .setPageModuleDesc("封面裁剪")
                .setActType("click")
                .setActTypeDesc("封面裁剪页点击")
                .addKeyValue("anchor", (anchor_id==0?"":String.valueOf(anchor_id)))
                .addKeyValue("zt_str1", source)
                .send();
    }

    /**
     * The action type is view, and the crop screen sends this report from onCreate.
     */
    public static void reportCoverCutView(String pScale) {
        LoginServiceInterface loginServiceInterface = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        long anchor_id = 0;
        if (loginServiceInterface != null && loginServiceInterface.getLoginInfo() != null) {
            anchor_id = loginServiceInterface.getLoginInfo().uid;
        } else {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).e("TencentliveCoverDataReporter", "loginServiceInterface=" + loginServiceInterface);
        }
        TencentLiveReport.createTask().setPage("cover_cut")
                .setPageDesc("开播准备页面")
                .setPageModule("cover_cut")
                .setPageModuleDesc("封面裁剪")
                .setActType("view")
                .setActTypeDesc("封面裁剪页曝光")
                .addKeyValue("anchor", (anchor_id==0?"":String.valueOf(anchor_id)))
                .addKeyValue("zt_str1", ratioToCode(String.valueOf(pScale)))
                .send();
    }

    /**
     * Same as the view report, but with action type drag and the int argument turned into a string
     * first.
     */
    public static void reportCoverCutDrag(int pScale) {
        LoginServiceInterface loginServiceInterface = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        long anchor_id = 0;
        if (loginServiceInterface != null && loginServiceInterface.getLoginInfo() != null) {
            anchor_id = loginServiceInterface.getLoginInfo().uid;
        } else {
            BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).e("TencentliveCoverDataReporter", "loginServiceInterface=" + loginServiceInterface);
        }
        TencentLiveReport.createTask().setPage("cover_cut")
                .setPageDesc("开播准备页面")
                .setPageModule("cover_cut")
                .setPageModuleDesc("封面裁剪")
                .setActType("drag")
                .setActTypeDesc("封面裁剪页")
                .addKeyValue("anchor", (anchor_id==0?"":String.valueOf(anchor_id)))
                .addKeyValue("zt_str1", ratioToCode(String.valueOf(pScale)))
                .send();
    }

    /**
     * Exact string match: "1:1" gives "1", "3:4" gives "2", and anything else, null included,
     * gives "3"; e.g. "16:9" gives "3".
     */
    public static String ratioToCode(String ratio) {
        if ("1:1".equals(ratio)) {
            return "1";
        } else if ("3:4".equals(ratio)) {
            return "2";
        } else {
            return "3";
        }
    }
}
