/*
 * Base for the preparation page modules. onCreate resolves the start-live and login services from
 * the user engine and then calls initView and initListeners; these, along with onStart, onStop and
 * onDataRefresh, are empty here for subclasses to override. The module context is held as a
 * LivePrepareBizContext, set through setBizModuleContext and cleared on destroy. sendReport adds
 * room, program and anchor ids to a report task, mirrors them into LiveStartResultReport and sends
 * it.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.base.bizmodule.BaseBizModule;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.pages.liveprepare.report.LiveStartResultReport;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;

/**
 * 基础模块，持有bizContext和access
 */

public class LivePrepareBaseModule extends BaseBizModule {
    public StartLiveServiceInterface startLiveService;
    public LoginServiceInterface loginService;
    public LivePrepareBizContext bizContext;

    public void onStart() {

    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Services are fetched before initView and initListeners, so overrides can use them;
        // subclass code after super.onCreate runs after both hooks.
        startLiveService = BizEngineMgr.getInstance().getUserEngine().getService(StartLiveServiceInterface.class);
        loginService = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        initView();
        initListeners();
    }

    public void onStop() {

    }

    @Override
    public BizModuleContext getBizModuleContext() {
        return bizContext;
    }

    public void initView() {

    }
    public void initListeners() {

    }
    public void onDataRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, getBizModuleContext returns null.
        bizContext = null;
    }


    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T context) {
        // The cast throws ClassCastException for any other BizModuleContext type.
        this.bizContext = (LivePrepareBizContext)context;
    }
    public void sendReport(ReportTask rt){
        // Room fields are added only when apply-room info exists; otherwise the static report
        // keeps its earlier values.
        if(startLiveService.getLiveApplyRoomInfo() != null){
            String roomid = String.valueOf(startLiveService.getLiveApplyRoomInfo().roomId);
            rt.addKeyValue("roomid",roomid);
            String programId = startLiveService.getLiveApplyRoomInfo().programId;
            rt.addKeyValue("program_id",programId);
            LiveStartResultReport.roomId = roomid;
            LiveStartResultReport.programId = programId;
        }
        // The anchor is skipped when the login service or its info is null.
        if(loginService != null && loginService.getLoginInfo() != null){
            String anchor = String.valueOf(loginService.getLoginInfo().uid);
            LiveStartResultReport.anchorId = anchor;
            rt.addKeyValue("anchor",anchor);
        }
        // Sent in every case, carrying whichever ids were available.
        rt.send();

    }
}
