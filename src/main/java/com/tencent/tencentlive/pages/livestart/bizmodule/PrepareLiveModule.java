/*
 * Drives the start-live button on the live-start page and hands off to the live room. onCreate
 * pulls services from the user engine, copies program id, source and room id from the
 * ECLiveStartBizContext into startLiveInfo, builds the button in start_live_slot and shows or
 * hides it on ChangeLiveStartOpVisibilityEvent. Each click is reported, then enterLiveRoom opens
 * the portrait or landscape room page with the room data and finishes this activity, but only once
 * onLiveStart has set readyToStart; earlier clicks get a toast.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.R;
import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponent;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponentAdapter;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.StartLiveInfo;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;

public class PrepareLiveModule extends LiveStartModule {
    public UserEngine userEngine;
    public StartLiveServiceInterface startLiveService;
    public LogInterface logger;
    public ToastInterface toaster;
    public StartLiveInfo startLiveInfo = new StartLiveInfo();
    public boolean readyToStart = false;
    public boolean starting = false;
    public long clickTime = 0;
    public Context context;
    public StartLiveButtonComponent startLiveButton;

    @Override
    public void onLiveStart() {
        super.onLiveStart();

        readyToStart = true;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        this.context = context;
        userEngine = BizEngineMgr.getInstance().getUserEngine();
        // Without a user engine setup stops here: no services, no button and no visibility
        // observer are created.
        if (userEngine == null) {
            return;
        }

        startLiveService = userEngine.getService(StartLiveServiceInterface.class);
        logger = userEngine.getService(LogInterface.class);
        toaster = userEngine.getService(ToastInterface.class);


        //设置直播间信息
        startLiveInfo.programId = ((ECLiveStartBizContext) getBizModuleContext()).programId;
        startLiveInfo.source = ((ECLiveStartBizContext) getBizModuleContext()).source;
        String roomId = ((ECLiveStartBizContext) getBizModuleContext()).roomId;
        // An empty or null room id becomes 0; any other value must parse as a long or
        // Long.parseLong throws NumberFormatException, so "12345" gives 12345L.
        startLiveInfo.roomId = TextUtils.isEmpty(roomId) ? 0 : Long.parseLong(roomId);
        startLiveButton = getComponentFactory().getComponent(StartLiveButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.start_live_slot))
                .build();
        startLiveButton.setAdapter(new StartLiveButtonComponentAdapter() {
            @Override
            public void onStartLiveClicked() {
                // The click is reported before the readiness check, so clicks made while still
                // initialising are reported too.
                reportStartClick();
                PrepareLiveModule.this.onStartLiveClicked();
            }
        });

        getEvent().observe(ChangeLiveStartOpVisibilityEvent.class, new Observer<ChangeLiveStartOpVisibilityEvent>() {
            @Override
            public void onChanged(@Nullable ChangeLiveStartOpVisibilityEvent event) {
                // Covers the event arriving before the button exists; the visibility int is handed
                // straight to the component.
                if (startLiveButton != null) {
                    startLiveButton.setVisibility(event.visibility);
                }
            }
        });
    }

    @Override
    public void onActivityStop(LifecycleOwner lifecycleOwner) {
        super.onActivityStop(lifecycleOwner);
    }

    @Override
    public void onActivityResume(LifecycleOwner lifecycleOwner) {
        super.onActivityResume(lifecycleOwner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //点击开始直播入口上报
    public final void reportStartClick() {
        // Sends one click record tagged with page and module keys, the current program id and a
        // fixed room_mode of 1.
        TencentLiveReport.createTask().setPage("live_preview_page").setPageModule("start_live").setActType("click")
                .addKeyValue("program_id", startLiveInfo.programId)
                .addKeyValue("room_mode", 1)
                .send();
    }

    public void onStartLiveClicked() {
        clickTime = System.currentTimeMillis();
        // starting is set and cleared around one synchronous call, so it reads true only while
        // enterLiveRoom runs.
        starting = true;
        enterLiveRoom();
        starting = false;
    }

    /**
     * 进入直播间页面
     */
    public final void enterLiveRoom() {

        //跳转到横屏或竖屏
        if (readyToStart) {
            Intent intent = new Intent();
            intent.putExtra("roomid", startLiveInfo.roomId);
            intent.putExtra("source", startLiveInfo.source);
            intent.putExtra("program_id", startLiveInfo.programId);
            intent.putExtra("programDesc", ((ECLiveStartBizContext) getBizModuleContext()).programDesc);
            intent.putExtra("cover", ((ECLiveStartBizContext) getBizModuleContext()).roomCover);

            // Orientation is read from the actual screen at click time, so the room page matches
            // how the preview is shown now.
            boolean landscape = !UIUtil.isScreenPortrait(context);
            if (!landscape) {
                // Both branches look up the target activity class in the PageFactory registry by
                // page type value.
                intent.setClass(context, PageFactory.getInstance().getPageClasses().get(PageType.EC_ROOM.value));
            } else {
                intent.setClass(context, PageFactory.getInstance().getPageClasses().get(PageType.EC_ROOM_LANDSCAPE.value));
            }
            // CLEAR_TOP with NEW_TASK starts the room page, then finish closes this preview
            // activity; context must be an Activity for that cast.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("screen_orientation_landscape", landscape);
            context.startActivity(intent);
            ((Activity) context).finish();

        } else {
            toaster.showToast("初始化中");
        }
    }

    public interface StartLivePrepareCallback {
    }
}
