/*
 * Turns a tap on the prepare page's start-live button into a start-live request and, on success,
 * opens the anchor live room and closes the prepare screen. onCreate fetches services from the
 * user engine, builds the button and binds its click to startLive. onDataRefresh copies the room,
 * program and title from the service's apply-room info into the shared startLiveInfo payload.
 * startLiveRequest throttles taps, checks the network, room id, cover and title, fills the payload
 * from the page-wide bizContext and sends it. The service's result reaches startLive through
 * StartLiveUICallback, which opens the room, shows a toast or shows the multi-live dialog.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.DeviceInfoUtil;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.PageType;
import com.tencent.ilive.covercomponent_interface.model.CoverInfo;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;
import com.tencent.ilive.pages.liveprepare.report.LiveStartResultReport;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponent;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponentAdapter;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveCallback;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyRoomInfo;
import com.tencent.ilivesdk.startliveservice_interface.model.RoomTagElement;
import com.tencent.ilivesdk.startliveservice_interface.model.StartLiveInfo;
import com.tencent.livesdk.accountengine.UserEngine;

import java.util.ArrayList;

/**
 * 点击开播，界面的presentor
 */
public class StartLiveModule extends LivePrepareBaseModule {
    /**
     * Request payload that lives across attempts: onCreate, onDataRefresh, prepareStartLiveInfo
     * and applyCoverInfo write it, and openLiveRoom reads roomId, source and programId from it.
     */
    public StartLiveInfo startLiveInfo = new StartLiveInfo();
    public Context context;
    public UserEngine userEngine;
    public StartLiveServiceInterface liveStartService;
    public LogInterface logger;
    public ToastInterface toast;
    public AppGeneralInfoService appGeneralInfoService;
    public DataReportInterface dataReport;
    public LivePrepareBizContext bizContext;
    /**
     * Only onStop sets this, and openLiveRoom shows the initialising toast instead of opening the
     * room until it is true.
     */
    public boolean readyToStart = false;
    public StartLiveButtonComponent startLiveButton;
    /**
     * Busy flag that blocks repeat requests; every early return after it is set clears it, and
     * both service callbacks clear it too.
     */
    public boolean isRequesting = false;
    /**
     * Millisecond timestamp of the last request that passed the network check, used with
     * REQUEST_INTERVAL to drop rapid taps.
     */
    public long lastRequestTime = 0;
    /**
     * Minimum gap of 2000 ms between requests, e.g. a request at 10000 ms blocks taps until 12000
     * ms.
     */
    private static final int REQUEST_INTERVAL = 2 * 1000;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        this.context = context;
        bizContext = (LivePrepareBizContext) getBizModuleContext();
        userEngine = BizEngineMgr.getInstance().getUserEngine();
        // With no user engine the services, button and listeners are never set up.
        if (userEngine == null) {
            return;
        }
        liveStartService = userEngine.getService(StartLiveServiceInterface.class);
        logger = userEngine.getService(LogInterface.class);
        toast = userEngine.getService(ToastInterface.class);
        appGeneralInfoService = userEngine.getService(AppGeneralInfoService.class);
        dataReport = userEngine.getService(DataReportInterface.class);
        // Builds the button component inside the start_live_slot view of this page's root.
        startLiveButton = getComponentFactory().getComponent(StartLiveButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.start_live_slot))
                .build();
        startLiveButton.setAdapter(new StartLiveButtonComponentAdapter() {
            @Override
            public void onStartLiveClicked() {
                startLive();
            }
        });
        //监听开播按钮的显隐控制
        getEvent().observe(ChangeLiveStartOpVisibilityEvent.class, new Observer<ChangeLiveStartOpVisibilityEvent>() {
            @Override
            public void onChanged(@Nullable ChangeLiveStartOpVisibilityEvent changeLiveOpVisibilityEvent) {
                if (startLiveButton != null) {
                    // Applies the visibility value carried by the event straight to the button.
                    startLiveButton.setVisibility(changeLiveOpVisibilityEvent.visibility);
                }

            }
        });
        // Initial source is the cover URL, but prepareStartLiveInfo overwrites it with "0" before
        // any request is sent.
        startLiveInfo.source = bizContext.coverUrl;
    }

    //数据刷新，会回调这里的onDataRefresh方法
    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        // Room id, program id and title come from the service's apply-room info; coverEdited is
        // reset so a stale edit flag is not resent.
        LiveApplyRoomInfo info = userEngine.getService(StartLiveServiceInterface.class).getLiveApplyRoomInfo();
        startLiveInfo.programId = info.programId;
        startLiveInfo.roomId = info.roomId;
        startLiveInfo.title = info.title;
        startLiveInfo.coverEdited = false;
    }

    @Override
    public void onActivityResume(LifecycleOwner lifecycleOwner) {
        super.onActivityResume(lifecycleOwner);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the module as ready for openLiveRoom.
        readyToStart = true;
    }

    /**
     * 打开直播间
     */
    public final void openLiveRoom() {
        // Needs both the onStop flag and a positive room id; otherwise it only shows a toast.
        if (readyToStart && startLiveInfo.roomId > 0) {
            Intent intent = new Intent();
            intent.putExtra("roomid", startLiveInfo.roomId);
            intent.putExtra("source", startLiveInfo.source);
            intent.putExtra("program_id", startLiveInfo.programId);
            // The page class comes from the PageFactory registry, keyed by the landscape page type
            // when the screen is not portrait and by the anchor page type otherwise.
            if (!UIUtil.isScreenPortrait(context)) {
                intent.setClass(context, PageFactory.getInstance().getPageClasses().get(PageType.LIVE_ROOM_LANDSCAPE.value));
            } else {
                intent.setClass(context, PageFactory.getInstance().getPageClasses().get(PageType.LIVE_ROOM_ANCHOR.value));
            }
            // NEW_TASK plus CLEAR_TOP, then the prepare activity finishes itself, so the live room
            // replaces this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("screen_orientation_landscape", !UIUtil.isScreenPortrait(context));
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            toast.showToast("初始化中");
        }
    }

    //检查封面和标题
    public final boolean checkCoverAndTitle() {
        // Checks run in order and stop at the first failure: a missing cover or empty roomLogo
        // reports result "2", an empty categoryId shows the title prompt without a report, and a
        // false isVertical reports "4" and asks for agreement to the protocol. Each case shows a
        // one-button dialog with no click handler.
        if (bizContext.coverInfo == null || TextUtils.isEmpty(bizContext.coverInfo.roomLogo)) {
            LiveStartResultReport.result = "2";
            LiveStartResultReport.report();
            DialogUtil.createOneBtnDialog(
                    context,
                    null,
                    "请上传直播封面!",
                    "好的",
                    null)
                    .setRightBtnTextColor(0xff2980ff)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "");
            return false;
        } else {
            // The title prompt tests categoryId, the same field prepareStartLiveInfo sends as the
            // title.
            if (TextUtils.isEmpty(bizContext.categoryId)) {
                DialogUtil.createOneBtnDialog(
                        context,
                        null,
                        "请输入直播标题!",
                        "好的",
                        null)
                        .setRightBtnTextColor(0xff2980ff)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                return false;
            }
            if (!bizContext.isVertical) {
                LiveStartResultReport.result = "4";
                LiveStartResultReport.report();
                DialogUtil.createOneBtnDialog(
                        context,
                        null,
                        String.format("请您阅读%s并勾选同意方可开播。", LiveStartModuleConfig.getLiveProtocolDesc()),
                        "好的",
                        null).setRightBtnTextColor(0xff2980ff)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                return false;
            }
        }
        return true;
    }

    //开播
    public void startLive() {
        // Maps the three request outcomes to UI actions: open the room, toast the error text, or
        // show the multi-live dialog.
        startLiveRequest(new StartLiveUICallback() {
            @Override
            public void onSuccess() {
                openLiveRoom();
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                toast.showToast(errInfo);
            }

            @Override
            public void onMultiLiveError() {
                // The dialog's button listener does nothing, so the dialog only informs the user
                // and stays on this page.
                DialogUtil.createOneBtnDialog(
                        context,
                        null,
                        context.getString(R.string.multi_live_err_tips),
                        context.getString(R.string.ilive_ok),
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialogInterface, CustomizedDialog.DialogBtn dialogBtn) {
                            }
                        })
                        .setRightBtnTextColor(context.getResources().getColor(R.color.app_theme_color))
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
            }
        });
    }

    public void startLiveRequest(final StartLiveUICallback callback) {
        // Gates run in order: busy flag, then the 2 s interval, then network availability. None of
        // them change state until the network check passes.
        if (isRequesting) { // 避免因为2次点击或者重复点击请求多次开播推流接口
            return;
        }

        long curTime = System.currentTimeMillis();
        if (curTime - lastRequestTime < REQUEST_INTERVAL) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            toast.showToast("当前没有网络连接", true);
            return;
        }
        // The timestamp is set before validation, so even a request rejected for room id or cover
        // still blocks taps for 2 s.
        lastRequestTime = System.currentTimeMillis();
        isRequesting = true;
        // A room id of zero or less means onDataRefresh has not supplied a valid room yet.
        if (startLiveInfo.roomId <= 0) {
            logger.error("PrepareLiveModule", "requestStartLive error roomId is null");
            toast.showToast("房间号为空", Toast.LENGTH_LONG);
            isRequesting = false;
            return;
        }
        // The click report is sent only once the room id is valid, and before the cover and title
        // check.
        sendReport(dataReport.newReportTask()
                .setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("start")
                .setModuleDesc("开播按钮")
                .setActType("click")
                .setActTypeDesc("开播按钮点击"));
        if (!checkCoverAndTitle()) {
            isRequesting = false;
            return;
        }
        // The payload is filled only after every check passes, so a rejected tap leaves it
        // untouched.
        prepareStartLiveInfo();

        userEngine.getService(DataReportInterface.class).newQualityTask()
                .setActType("startLive")
                .send();

        // Asynchronous request; both callbacks log, send a quality report and clear isRequesting.
        liveStartService.requestStartLive(startLiveInfo, new StartLiveCallback() {
            @Override
            public void onFail(int errCode, String errInfo) {
                logger.error("PrepareLiveModule", "requestStartLive onFail:failCode=" + errCode + ";errMsg=" + errInfo);

                // Error 1007 reports result "3" and passes errInfo through unchanged; 1012 reports
                // "6" and shows the multi-live dialog; any other code reports "5". For example,
                // code 500 with empty errInfo shows "开播失败，请重试".
                if (errCode == 1007) {
                    LiveStartResultReport.result = "3";
                    LiveStartResultReport.report();
                    callback.onFail(errCode, errInfo);
                } else if (errCode == 1012) {
                    LiveStartResultReport.result = "6";
                    LiveStartResultReport.report();
                    callback.onMultiLiveError();
                } else {
                    errInfo = TextUtils.isEmpty(errInfo) ? "开播失败，请重试" : errInfo;
                    LiveStartResultReport.result = "5";
                    LiveStartResultReport.report();
                    callback.onFail(errCode, errInfo);
                }

                // The failure quality report carries the error code under zt_int1.
                userEngine.getService(DataReportInterface.class).newQualityTask()
                        .setActType("startLiveFailed")
                        .addKeyValue("zt_int1", errCode)
                        .send();

                // Cleared after the UI callback has already run.
                isRequesting = false;
            }

            @Override
            public void onSuccess() {
                logger.info("PrepareLiveModule", "requestStartLive onSuccess");
                LiveStartResultReport.result = "1";
                LiveStartResultReport.report();
                userEngine.getService(DataReportInterface.class).newQualityTask()
                        .setActType("startLiveSucc")
                        .send();

                // Cleared before callback.onSuccess, so openLiveRoom runs with the flag already
                // off.
                isRequesting = false;

                callback.onSuccess();
            }
        });
    }

    public final void prepareStartLiveInfo() {
        // Always "0" here, replacing the cover URL set in onCreate; openLiveRoom therefore passes
        // "0" as the source.
        startLiveInfo.source = "0";
        startLiveInfo.channelId = appGeneralInfoService.getChannelId();
        startLiveInfo.deviceInfo = DeviceInfoUtil.getDeviceInfo();
        startLiveInfo.locationName = bizContext.locationName;
        startLiveInfo.subjectName = bizContext.subjectName;
        startLiveInfo.description = bizContext.description;
        // giftEnabled comes from bizContext.isMirrored, which the gift switch module writes.
        startLiveInfo.giftEnabled = bizContext.isMirrored;
        // The title sent is categoryId, the same value checkCoverAndTitle requires to be
        // non-empty.
        startLiveInfo.title = bizContext.categoryId;
        // protocolUrl holds the subject the subject module picked; it becomes a type-1 room tag
        // with an empty name. The hasRoomTag check stops repeat attempts from adding the same tag
        // twice, since startLiveInfo persists across attempts.
        if (!TextUtils.isEmpty(bizContext.protocolUrl) && !hasRoomTag(1, bizContext.protocolUrl)) {
            addRoomTag(1, bizContext.protocolUrl, "");
        }
        applyCoverInfo(bizContext.coverInfo);
        logger.info("PrepareLiveModule", "requestStartLive start:%s", startLiveInfo.toString());
    }

    /**
     * Result contract between startLiveRequest and its caller; exactly one method is called per
     * service response.
     */
    public interface StartLiveUICallback {
        void onSuccess();

        void onFail(int errCode, String errInfo);

        void onMultiLiveError();
    }

    /**
     * Linear scan of the payload's tags; a null list means no tags, and TextUtils.equals also
     * matches two null ids.
     */
    private boolean hasRoomTag(int type, String tagId) {
        if (startLiveInfo.roomTags == null) {
            return false;
        }
        for (RoomTagElement element : startLiveInfo.roomTags) {
            if (element.type == type && TextUtils.equals(element.tagId, tagId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the tag list on first use and appends without any duplicate check;
     * prepareStartLiveInfo calls hasRoomTag first.
     */
    public void addRoomTag(int type, String tagId, String tagName) {
        RoomTagElement element = new RoomTagElement();
        element.type = type;
        element.tagId = tagId;
        element.tagName = tagName;
        if (startLiveInfo.roomTags == null) {
            startLiveInfo.roomTags = new ArrayList<>();
        }
        startLiveInfo.roomTags.add(element);
    }

    public void applyCoverInfo(CoverInfo coverInfo) {
        // Cover fields are copied only when the cover was edited; otherwise earlier logo fields
        // stay as they were and only coverEdited is set to false.
        if (coverInfo != null && coverInfo.edit) {
            startLiveInfo.roomLogo = coverInfo.roomLogo;
            startLiveInfo.roomLogoTime = coverInfo.roomLogoTime;
            startLiveInfo.roomLogo_16_9 = coverInfo.roomLogo_16_9;
            startLiveInfo.roomLogo_16_9_Time = coverInfo.roomLogo_16_9_Time;
            startLiveInfo.roomLogo_3_4 = coverInfo.roomLogo_3_4;
            startLiveInfo.roomLogo_3_4_Time = coverInfo.roomLogo_3_4_Time;
            startLiveInfo.coverEdited = true;
        } else {
            startLiveInfo.coverEdited = false;
        }
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
    }
}
