/*
 * Drives the close control in the upper-left slot of the prepare page and keeps its visibility in
 * step with page events. onCreate builds the component, and if none is built it returns before
 * wiring anything. Otherwise a tap first sends a close report and then finishes the activity, and
 * each ChangeLiveStartOpVisibilityEvent passes its visibility straight to the component.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;
import com.tencent.ilive.prepareupperleftcomponent_interface.OnClickViewListener;
import com.tencent.ilive.prepareupperleftcomponent_interface.PrepareUpperLeftComponent;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyRoomInfo;

/**
 * 开播准备页左上角模块
 */

public class PrepareUpperLeftModule extends LivePrepareBaseModule {

    public PrepareUpperLeftComponent upperLeftComponent;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
    }

    /**
     * 上报关闭开播准备页操作事件
     */
    public final void reportCloseEvent() {
        // Both services are fetched from the user engine on each call, while the report itself
        // goes through the live engine's DataReportInterface.
        StartLiveServiceInterface startLiveService = BizEngineMgr.getInstance().getUserEngine().getService(StartLiveServiceInterface.class);
        LoginServiceInterface loginService = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        LiveApplyRoomInfo roominfo = startLiveService.getLiveApplyRoomInfo();
        // Defaults stand when data is absent. With no apply room info the report carries roomid 0
        // and an empty program_id, and with no login info anchor is 0.
        long liveId = 0;
        String programId = "";
        if (roominfo != null) {
            liveId = roominfo.roomId;
            programId = roominfo.programId;
        }
        long anchorId = 0;
        if (loginService.getLoginInfo() != null) {
            anchorId = loginService.getLoginInfo().uid;
        }

        // send() is called here directly, and the click handler calls reportCloseEvent before
        // finish(), so the report is dispatched while the activity is still open.
        BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class)
                .newReportTask()
                .setDetail("setting_page")
                .setCategory("开播准备页面")
                .setEvent("page")
                .setLabel("关闭开播页面")
                .setModule("quit")
                .setAction("主播点击关闭开播页面")
                .addKeyValue("anchor", anchorId)
                .addKeyValue("roomid", liveId)
                .addKeyValue("program_id", programId)
                .send();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        upperLeftComponent = getComponentFactory().getComponent(PrepareUpperLeftComponent.class)
                .setRootView(getRootView().findViewById(R.id.upper_left_slot))
                .build();
        // Returning here skips both the click listener and the event observer, so a page without
        // this component neither reports closing nor reacts to visibility events.
        if (upperLeftComponent == null) {
            return;
        }
        upperLeftComponent.setClickListener(new OnClickViewListener() {
            @Override
            public void onClick() {
                reportCloseEvent();
                ((Activity) context).finish();
            }
        });
        getEvent().observe(ChangeLiveStartOpVisibilityEvent.class, new Observer<ChangeLiveStartOpVisibilityEvent>() {
            @Override
            public void onChanged(@Nullable ChangeLiveStartOpVisibilityEvent event) {
                if (upperLeftComponent != null) {
                    upperLeftComponent.setVisibility(event.visibility);
                }
            }
        });
    }
}
