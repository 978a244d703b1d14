/*
 * Connects the room's link-mic operate component to the link-mic business service and reports what
 * the user does with it. onCreate builds the component in its slot and fetches every service from
 * the room engine, so it must run before onShow and the handlers. onShow registers this module as
 * click listener, state listener and fail listener. Clicks come back through onOperateClick, which
 * toggles the link or calls switchLinkMic with a mode index and then sends a click report. Service
 * state pushes arrive in onLinkMicStateChanged, and open/close results arrive through the
 * LinkMicSwitchCallback methods; both update the component's displayed state.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateClickListener;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateClickListener.OperateType;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateComponent;
import com.tencent.ilive.pages.room.events.LinkMicOperateStateChangeEvent;
import com.tencent.ilive.pages.room.events.LinkMicStateEvent;
import com.tencent.ilivesdk.linkmicbizserviceinterface.BaseLinkMicSwitchCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicOpenState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicSwitchCallback;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * 连麦开关
 */

public class LinkMicOperateModule extends RoomBizModule implements LinkMicStateListener, LinkMicOperateClickListener, LinkMicSwitchCallback {


    /**
     * Log tag used by the callback created in onLinkMicStateChanged.
     */
    public String tag = "LinkMicOperateModule";
    public LinkMicOperateComponent operateComponent;
    public RoomEngine roomEngine;
    public LoginServiceInterface loginService;
    public ToastInterface toastService;
    public LinkMicBizServiceInterface linkMicBizService;
    public DataReportInterface dataReport;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Later updateState and showOperatePanel calls all go through this component, built over
        // the view with id link_mic_operate_slot.
        operateComponent = getComponentFactory().getComponent(LinkMicOperateComponent.class)
                .setRootView(getRootView().findViewById(R.id.link_mic_operate_slot))
                .build();

        roomEngine = getRoomEngine();
        // Services are resolved once here; onShow, the state handler and the switch callbacks
        // dereference them without null checks, so they rely on this having run.
        linkMicBizService = roomEngine.getService(LinkMicBizServiceInterface.class);
        loginService = roomEngine.getService(LoginServiceInterface.class);
        toastService = getRoomEngine().getService(ToastInterface.class);
        dataReport = getRoomEngine().getService(DataReportInterface.class);
    }

    private void reportConnectClick() {
        dataReport.newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("connect_micro")
                .setModuleDesc("连麦按钮")
                .setActType("click")
                .setActTypeDesc("点击")
                .send();
    }
    /**
     * stType records the panel choice as set by handleOperateType: 1 for PK battle, 2 for video
     * link, 3 for voice link.
     */
    private void reportPlatformClick(int stType) {
        dataReport.newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("connect_micro_platform")
                .setModuleDesc("连麦面板")
                .setActType("click")
                .setActTypeDesc("点击连麦面板")
                .addKeyValue("zt_int1", stType)
                .send();
    }
    /**
     * Sent with zt_int1 = 1 from both methods of the fail listener registered in onShow.
     */
    private void reportEnterFailure() {
        dataReport.newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("connect_micro_room")
                .setModuleDesc("连麦界面")
                .setActType("failure_in")
                .setActTypeDesc("进入连麦状态失败")
                .addKeyValue("zt_int1", 1)
                .send();
    }
    @Override
    public void onShow(boolean firstShow) {
        super.onShow(firstShow);
        // Registration runs only on the first show, so the event observer, state listener and
        // fail listener are added once.
        if (firstShow) {
            observeStateChange();
        }
        if (operateComponent != null) {
            // The click listener is set again on every show, unlike the registrations guarded by
            // firstShow.
            operateComponent.setOperateClickListener(this);
        }
        if (firstShow) {
            linkMicBizService.addStateListener(this);
        }
        // Runs on every show with the logged-in user's uid, so getLoginInfo() must return non-null
        // here.
        linkMicBizService.kickUser(loginService.getLoginInfo().uid);
        if (firstShow) {
            linkMicBizService.addFailEventListener(new LinkMicBizServiceInterface.FailEventListener() {
                @Override
                public void onLinkMicFail() {
                    reportEnterFailure();
                }

                @Override
                public void onLinkMicRecover() {
                    reportEnterFailure();
                }
            });
        }
    }


    /**
     * Runs after onOperateClick has acted, so a click is reported even when linkMicBizService was
     * null and no switch call was made; other operate types send no report.
     */
    private void handleOperateType(OperateType type) {
        switch (type) {
            case LINK_MIC_ENTRANCE:
                reportConnectClick();
                break;
            case LINK_MIC_PK_BATTLE:
                reportPlatformClick(1);
                break;
            case LINK_MIC_VIDEO_LINK:
                reportPlatformClick(2);
                break;
            case LINK_MIC_VOICE_LINK:
                reportPlatformClick(3);
                break;
        }
    }

    @Override
    public void onOperateClick(OperateType operateType) {
        // The service mode index differs from the report code for the same click: PK battle passes
        // 0 here but reports 1, video passes 1 and reports 2, voice passes 2 and reports 3.
        switch (operateType) {
            case LINK_MIC_ENTRANCE:
                toggleLinkMic();
                break;
            case LINK_MIC_PK_BATTLE:
                if (linkMicBizService != null) {
                    linkMicBizService.switchLinkMic(0, this);
                }
                break;
            case LINK_MIC_VIDEO_LINK:
                if (linkMicBizService != null) {
                    linkMicBizService.switchLinkMic(1, this);
                }
                break;
            case LINK_MIC_VOICE_LINK:
                if (linkMicBizService != null) {
                    linkMicBizService.switchLinkMic(2, this);
                }
                break;
            default:
                break;
        }
        handleOperateType(operateType);
    }

    /**
     * With no network a toast is shown and nothing else happens. The panel path casts context to
     * FragmentActivity, so it requires the module's context to be one.
     */
    private void toggleLinkMic() {
        if (linkMicBizService == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            toastService.showNoticeToast("当前没有网络连接", true);
            return;
        }
        LinkMicOpenState linkMicState = linkMicBizService.getOpenState();

        // A null open state is handled like UNOPEN and opens the panel; any other state goes
        // through the confirmation flow.
        if (linkMicState == null || linkMicState == LinkMicOpenState.UNOPEN) {
            operateComponent.showOperatePanel((FragmentActivity) context, lifecycleOwner);
        } else {
            confirmCloseLinkMic();
        }
    }

    // 确定关闭连麦
    private void confirmCloseLinkMic() {
        if (linkMicBizService == null) {
            return;
        }
        // Without a FragmentActivity there is no support fragment manager to host the dialog, so
        // openLinkMic is called at once without asking.
        if (!(context instanceof FragmentActivity)) {
            //不是FragmentActivity 类型
            linkMicBizService.openLinkMic(this);
        } else {
            // The first button only dismisses the dialog; the second calls openLinkMic with this
            // module as callback, so its result arrives in onOpenSuccess/onCloseSuccess or the
            // fail methods.
            CustomizedDialog closeLinkMicDialog = DialogUtil.createDialog(context, "",
                    "确定结束连线？", "取消", "结束", new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                            dialog.dismiss();
                        }
                    }, new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                            linkMicBizService.openLinkMic(LinkMicOperateModule.this);
                        }
                    });
            FragmentActivity activity = (FragmentActivity) context;
            // A finishing activity cannot show the dialog, so the action is taken without
            // confirmation.
            if (activity.isFinishing()) {
                linkMicBizService.openLinkMic(LinkMicOperateModule.this);
            } else {
                closeLinkMicDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "closeLinkMic");
            }
        }
    }


    @Override
    public void onActivityResume(LifecycleOwner owner) {
        super.onActivityResume(owner);
    }

    private void observeStateChange() {
        // Each LinkMicOperateStateChangeEvent posted on the room event bus sets the component's
        // state directly; null events are ignored.
        getEvent().observe(LinkMicOperateStateChangeEvent.class, new Observer<LinkMicOperateStateChangeEvent>() {
            @Override
            public void onChanged(@Nullable LinkMicOperateStateChangeEvent linkMicOperateState) {
                if (linkMicOperateState == null) {
                    return;
                }
                operateComponent.updateState(linkMicOperateState.getState());

            }
        });
    }

    @Override
    public void onLinkMicStateChanged(boolean isFirstRequest, LinkMicChangePushInfo info) {
        if (info == null) {
            return;
        }
        // Both states are read from the service itself; info is only checked for null.
        LinkMicOpenState linkMicState = linkMicBizService.getOpenState();
        LinkMicLinkingState linkingState = linkMicBizService.getLinkingState();
        if (isFirstRequest) {
            //第一次
            // 当前如果是连麦状态，则断开连麦
            if (linkingState == LinkMicLinkingState.LINGKING || linkMicState == LinkMicOpenState.OPENING) {
                // On the first push an existing link or open state is torn down: the callback only
                // logs, except that an open failure retries openLinkMic with a null callback.
                linkMicBizService.openLinkMic(new BaseLinkMicSwitchCallback() {
                    @Override
                    public void onOpenFail(int code, String msg) {
                        getLog().i(tag,"onStateChange--isFirstRequest--onCloseLinkMicError--code=" + code);
                        linkMicBizService.openLinkMic(null);
                    }

                    @Override
                    public void onCloseSuccess() {
                        getLog().i(tag,"onStateChange--isFirstRequest--onCloseLinkMicSuccess--");
                    }
                });
                // reset() runs right after the request is issued, without waiting for the
                // callback.
                linkMicBizService.reset();
            }
        } else {
            // Later pushes: linking takes priority over open state, and the posted event carries 1
            // while linking, else 0. If not linking and the open state is neither UNOPEN nor
            // OPENING, the component is left as is but 0 is still posted.
            LinkMicStateEvent linkMicStateEvent = new LinkMicStateEvent();
            if (linkingState == LinkMicLinkingState.LINGKING) {
                operateComponent.updateState(LinkMicOperateComponent.LinkMicState.LINKING);
                linkMicStateEvent.state = 1;
            } else {
                if (linkMicState == LinkMicOpenState.UNOPEN) {
                    operateComponent.updateState(LinkMicOperateComponent.LinkMicState.UNOPEN);
                } else if (linkMicState == LinkMicOpenState.OPENING) {
                    operateComponent.updateState(LinkMicOperateComponent.LinkMicState.OPENING);
                }
                linkMicStateEvent.state = 0;
            }
            getEvent().post(linkMicStateEvent);
        }
    }


    @Override
    public void onOpenSuccess() {
        // Success callbacks set the component to OPENING or UNOPEN; the fail callbacks below only
        // show a toast and leave the component state unchanged.
        operateComponent.updateState(LinkMicOperateComponent.LinkMicState.OPENING);
    }

    @Override
    public void onOpenFail(int code, String msg) {
        toastService.showFailToast("关闭连麦失败");
    }

    @Override
    public void onCloseSuccess() {
        operateComponent.updateState(LinkMicOperateComponent.LinkMicState.UNOPEN);
    }

    @Override
    public void onCloseFail(int code, String msg) {
        toastService.showFailToast("开启连麦失败");
    }


}
