/*
 * Applies for a live room when a StartLivePrepareEvent arrives and turns the reply into
 * prepare-page outcomes. onCreate caches the start-live, log and data-report services from the
 * user engine, along with the shared biz context. initListeners registers startPrepareObserver,
 * which calls startAuthFlow, and onDestroy removes that same instance. startAuthFlow hands
 * requestStartLive a callback whose branches post LivePrepareEndEvent on success, or
 * LivePrepareErrEndEvent on failure or when authentication is required. The authentication branch
 * shows a dialog that can open a verification web page, and click and exposure reports record what
 * was seen and pressed.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.pages.liveprepare.activity.AuthWebActivity;
import com.tencent.ilive.pages.liveprepare.events.LivePrepareEndEvent;
import com.tencent.ilive.pages.liveprepare.events.LivePrepareErrEndEvent;
import com.tencent.ilive.pages.liveprepare.events.StartLivePrepareEvent;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveApplyCallback;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyInfo;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyRoomInfo;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.livesdk.accountengine.UserEngine;

/**
 * 开播准备模块：申请开播并处理主播认证
 */

public class PrepareModule extends LivePrepareBaseModule {
    public final String logTag = "PrepareModule";
    public LogInterface logger;
    public UserEngine userEngine;
    public StartLiveServiceInterface startLiveApplyService;
    public DataReportInterface dataReport;
    public LivePrepareBizContext prepareBizContext;

    /**
     * Static, so one flag is shared by every instance. If it is true at resume, the apply flow
     * starts again and the flag is cleared, giving one retry per set.
     */
    public static boolean pendingAuth = false;
    @Override
    public void onActivityResume(LifecycleOwner owner) {
        super.onActivityResume(owner);
        if (pendingAuth) {
            startAuthFlow();
            pendingAuth = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same field instance that initListeners registered, so the removal targets
        // that registration.
        getEvent().removeObserver(StartLivePrepareEvent.class, startPrepareObserver);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        getEvent().observe(StartLivePrepareEvent.class, startPrepareObserver);
    }

    /**
     * The event payload is never read, so each posted event, even a null one, starts a new apply
     * request.
     */
    public Observer startPrepareObserver = new Observer<StartLivePrepareEvent>() {
        @Override
        public void onChanged(@Nullable StartLivePrepareEvent event) {
            startAuthFlow();
        }
    };

    public final void startAuthFlow() {
        requestStartLive(new StartLivePrepareCallback() {
            @Override
            public void onAuthRequired() {
                // Posted before the context check, so listeners learn the prepare step ended in
                // error even when no dialog can be shown.
                getEvent().post(new LivePrepareErrEndEvent());
                if (context != null) {
                    CustomizedDialog dialog =
                        DialogUtil.createDialog(context, "", "完成主播认证后才可以进行直播", "取消", "去认证",
                            new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
                                    // The first listener reports click (1, 1) before dismissing
                                    // and leaving through onBackPressed, so the report is sent
                                    // even as the page closes.
                                    reportIdentityClick(1, 1);
                                    dialog.dismiss();
                                    ((Activity) context).onBackPressed();
                                }
                            },
                            new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
                                    // The dialog stays open when the page cannot be launched, so
                                    // the anchor can tap again. The click is reported as (2, 1)
                                    // either way.
                                    if (launchAuthWebPage()) {
                                        dialog.dismiss();
                                    }
                                    reportIdentityClick(2, 1);
                                }
                            });
                    // Not cancelable, so only the two buttons can close it.
                    dialog.setCancelable(false);
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "authDialog");
                    reportIdentityExpose(1);
                } else {
                    getLog().d(logTag, "au result cxt null");
                }
            }

            @Override
            public void onFail(int failCode, String errMsg) {
                // Any code other than 1004 lands here. The single button finishes the activity, so
                // the page closes once the message is acknowledged.
                getEvent().post(new LivePrepareErrEndEvent());
                DialogUtil.createOneBtnDialog(context, null, errMsg, context.getString(R.string.ilive_ok),
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
                                ((Activity) context).finish();
                                if (failCode == 1009) {
                                    reportIdentityClick(0, 6);
                                }
                            }
                        }).setRightBtnTextColor(context.getResources().getColor(R.color.app_theme_color))
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                // Only code 1009 is reported: exposure type 6 when the dialog is shown, and click
                // (0, 6) when its button is pressed.
                if (failCode == 1009) {
                    reportIdentityExpose(6);
                }
            }

            @Override
            public void onSuccess(String errMsg) {
                // Receives roomInfo.noticeMsg. A null or empty notice shows no dialog, and
                // LivePrepareEndEvent is posted either way.
                showErrorDialog(errMsg);
                getEvent().post(new LivePrepareEndEvent());
            }
        });
    }


    /**
     * Takes the address from config key live_auth_face_url, falling back to the built-in default,
     * and passes it to AuthWebActivity as the url extra. Returns StartWebViewHelper's launch
     * result, which decides whether the auth dialog is dismissed.
     */
    public boolean launchAuthWebPage() {
        LiveConfigServiceInterface configService = BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class);
        String authUrl = configService.getString("live_auth_face_url", "https://auth.example/base/h5/phone_collect.html?isHiddenTitleRightButton=true");
        Intent intent = new Intent(context, AuthWebActivity.class);
        intent.putExtra("url", authUrl);
        return StartWebViewHelper.startWebActivity(context, intent);
    }

    /**
     * reportType goes into zt_str1, and isCertified is added as zt_str2 only for type 1. So (0, 6)
     * sends zt_str1=6 alone, while (2, 1) sends zt_str1=1 and zt_str2=2.
     */
    public void reportIdentityClick(int isCertified, int reportType) {
        ReportTask task = dataReport.newReportTask()
                .setDetail("identity_page")
                .setCategory("实名认证页面")
                .setEvent("window")
                .setLabel("实名认证页面弹窗")
                .setModule("click")
                .setAction("认证页面弹窗点击")
                .addKeyValue("zt_str1", reportType);
        if (reportType == 1) {
            task.addKeyValue("zt_str2", isCertified);
        }
        sendReport(task);
    }

    public void reportIdentityExpose(int reportType) {
        ReportTask task = dataReport.newReportTask()
                .setDetail("identity_page")
                .setCategory("实名认证页面")
                .setEvent("window")
                .setLabel("实名认证页面弹窗")
                .setModule("view")
                .setAction("认证页面弹窗曝光")
                .addKeyValue("zt_str1", reportType);
        sendReport(task);
    }

    /**
     * 显示错误信息
     */
    public final void showErrorDialog(String str) {
        // TextUtils.isEmpty treats null as empty, so a missing notice skips the dialog.
        if (TextUtils.isEmpty(str))
            return;

        DialogUtil.createOneBtnDialog(context, null, str, context.getString(R.string.ilive_ok),
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
                        dialog.dismiss();
                    }
                }).setRightBtnTextColor(context.getResources().getColor(R.color.app_theme_color))
                .show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // These fields must be set here, before any event reaches requestStartLive or the report
        // methods, which read them without null checks.
        userEngine = BizEngineMgr.getInstance().getUserEngine();
        startLiveApplyService = userEngine.getService(StartLiveServiceInterface.class);
        logger = userEngine.getService(LogInterface.class);
        dataReport = userEngine.getService(DataReportInterface.class);
        prepareBizContext = (LivePrepareBizContext) getBizModuleContext();
    }

    public interface StartLivePrepareCallback {
        void onSuccess(String errMsg);

        void onFail(int failCode, String errMsg);

        void onAuthRequired();
    }

    public void requestStartLive(final StartLivePrepareCallback startCallback) {
        // With no user engine or failed AV initialization, nothing is sent and no callback fires,
        // so this attempt posts no end event.
        if (userEngine != null && userEngine.isAvInitSuccess()) {
            LiveApplyInfo liveApplyInfo = new LiveApplyInfo();
            liveApplyInfo.liveType = 0;
            startLiveApplyService.applyLive(liveApplyInfo, new StartLiveApplyCallback() {
                @Override
                public void onSuccess(LiveApplyRoomInfo roomInfo) {
                    // roomId is stored as liveId and programId as title in the biz context before
                    // the caller is notified, so success handling already sees the new room.
                    prepareBizContext.liveId = roomInfo.roomId;
                    prepareBizContext.title = roomInfo.programId;
                    logger.i(logTag, "startLivePrepare onSuccess:roomid=" + roomInfo.roomId);
                    if (startCallback != null) {
                        startCallback.onSuccess(roomInfo.noticeMsg);
                    }
                    userEngine.getStateManager().update();
                }

                @Override
                public void onFail(int failCode, String errMsg) {
                    logger.e(logTag, "startLivePrepare onFail:failCode=" + failCode + ";errMsg=" + errMsg);
                    if (startCallback != null) {
                        // Only code 1004 goes to onAuthRequired. Every other code, 1009 included,
                        // goes to onFail with the service message.
                        if (failCode == 1004) {
                            startCallback.onAuthRequired();
                        } else {
                            startCallback.onFail(failCode, errMsg);
                        }
                    }
                }
            });
        }
    }
}
