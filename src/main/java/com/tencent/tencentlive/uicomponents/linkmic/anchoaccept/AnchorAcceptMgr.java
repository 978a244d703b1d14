/*
 * Runs the receiving anchor's side of a link-mic invitation. A listener registered in the
 * constructor turns an APPLY_LINK_MIC invite into a 60-second countdown, a small popup and a
 * report, and turns any other invite state into teardown. Tapping the popup opens a larger dialog
 * built from a snapshot of the shared dialogData and countDownTime, and the dialog's callbacks
 * report the choice and call the link-mic service. countDownTask ticks once per second on
 * ThreadCenter and at zero closes the windows and cancels the invitation, while stopCountDown
 * removes it and zeroes the time. Dismissing the popup and the dialog is posted as a UI task keyed
 * by this manager.
 */
package com.tencent.tencentlive.uicomponents.linkmic.anchoaccept;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.services.linkmic.model.LinkMicInviteInfo;
import com.tencent.tencentlive.services.linkmic.model.LinkMicReplyInfo;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.uicomponents.linkmic.LinkMicUtils;
import com.tencent.tencentlive.utils.ServiceUtils;

/**
 * 主播收到邀请进行接收或取消
 */
public class AnchorAcceptMgr implements ThreadCenter.HandlerKeyable {

    /**
     * Remaining invitation time in milliseconds. 0 means no countdown is running, and a value
     * strictly between 0 and 60000 means one is in progress, so new invitations are ignored. It is
     * volatile so that the countdown task's writes are seen by the listeners and reports that read
     * it.
     */
    public volatile int countDownTime;
    public View rootView;
    /**
     * Data of the latest invitation that was accepted for display. It stays set after the windows
     * close, and every report reads its timestamp, which holds the inviter's uid.
     */
    public AnchorAcceptDialogData dialogData;

    /**
     * The view's context must be a FragmentActivity, because the popup click and
     * showAnchorAcceptDialog cast it to open the dialog. Each instance adds one invite listener to
     * the service when it is constructed.
     */
    public AnchorAcceptMgr(View view) {
        rootView = view;


        LinkMicUtils.getLinkMicService().addInviteListener(new EcLinkMicServiceInterface.LinkMicInviteListener() {  //  主播收到邀请回调
            @Override
            public void onInvite(LinkMicInviteInfo linkMicInviteInfo) {
                // Only APPLY_LINK_MIC starts the flow. Every other state is handled in the else
                // branch as the inviter cancelling.
                if (linkMicInviteInfo.inviteState == LinkMicInviteInfo.InviteState.APPLY_LINK_MIC) {
                    // Returns before dialogData is replaced, so the pending invitation keeps its
                    // inviter and its remaining time.
                    if (countDownTime < 60000 && countDownTime > 0) { //  倒计时进行中则忽略新的邀请
                        return;
                    }
                    dialogData = new AnchorAcceptDialogData();
                    // 60000 ms gives sixty one-second ticks before the task's timeout branch runs.
                    countDownTime = 60000;
                    dialogData.headUrl = linkMicInviteInfo.anchorInfo.headUrl;
                    dialogData.nickname = linkMicInviteInfo.anchorInfo.nick;
                    // enabled mirrors the service's current accept-invite switch and is shown as
                    // the dialog's allow toggle.
                    dialogData.enabled = LinkMicUtils.getLinkMicService().isAcceptLinkMicInvite();
                    dialogData.timestamp = linkMicInviteInfo.anchorInfo.uid;
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "onReceiveInvite nick " + linkMicInviteInfo.anchorInfo.nick + " data.toggleChecked " + dialogData.enabled);
                    // The first tick is posted without delay and takes the time to 59000.
                    startCountDown(); //  开始倒计时
                    showPopup(dialogData);
                    //  连麦邀请通知曝光上报
                    TencentLiveReport.createTask().setPage("room_page").setPageDesc("直播间")
                            .setPageModule("lianmai_invited")
                            .setPageModuleDesc("连麦邀请通知（右下角小框）").setActType("view")
                            .setActTypeDesc("曝光")
                            .addKeyValue("zt_str1", dialogData.timestamp).send();
                } else {
                    // Closes the windows in the same way as a timeout but does not ask the service
                    // to cancel. Zeroing the time here lets the next invitation through the guard.
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "cancel invite");
                    stopCountDown();
                    dismissDialog();
                    dismissPopupView();
                    // The toast appears only while the service still reports RECEIVE_INVITATION.
                    // Cancels that arrive in other states close the windows silently.
                    if (LinkMicUtils.getLinkMicService().getState() == EcLinkMicState.RECEIVE_INVITATION) {
                        ServiceUtils.getLogService().i("AnchorAcceptMgr", "RECEIVE_INVITATION");
                        ServiceUtils.getToastService().showToast("对方取消连麦", 0);
                    }
                }
            }

            @Override
            public void onReply(LinkMicReplyInfo linkMicReplyInfo) {
            }
        });

    }


    /**
     * Self-rescheduling one-second tick. Trace: the time is set to 60000, and the first run takes
     * it to 59000 and reposts. After sixty runs it is 0, and the next run, about 60 seconds after
     * the start, closes both windows and cancels the invitation with the service without
     * reposting, which ends the loop.
     */
    public Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            ServiceUtils.getLogService().i("AnchorAcceptMgr", "startCountDownTask mAcceptCountDownTime " + countDownTime);
            if (countDownTime <= 0) {
                ServiceUtils.getLogService().i("AnchorAcceptMgr", "startCountDownTask timeout " + countDownTime);
                dismissDialog();  //  关闭弹窗
                dismissPopupView(); //  关闭浮窗
                // The result is only logged. The time is already 0, so a failed cancel does not
                // block the next invitation.
                LinkMicUtils.getLinkMicService().cancelApplyLinkMic(new EcLinkMicServiceInterface.ApplyLinkMicCallback() {
                    @Override
                    public void onSuccess(LinkMicAnchorInfo linkMicAnchorInfo) {
                        ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickRejectBtn onSuccess");
                    }

                    @Override
                    public void onError(boolean isTimeOut, int errCode, String errMsg) {
                        ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickRejectBtn onFail isTimeOut " + isTimeOut + " errCode " + errCode + " errMsg " + errMsg);
                    }
                }); //  关闭倒计时还需再通知服务端
            } else {
                // Decrementing before reposting keeps the value read by reports and
                // getDialogDataCopy equal to the time left.
                countDownTime -= 1000;
                ThreadCenter.postDelayedTask(countDownTask, 1000);
            }
        }
    };

    /**
     * Callers must set countDownTime first, because a value of 0 would take the timeout branch on
     * the first run.
     */
    public final void startCountDown() {
        ThreadCenter.postTask(countDownTask);
    }

    /**
     * Both steps matter: removing pending runs stops further ticks, and zeroing the time reopens
     * the guard in the invite listener.
     */
    public final void stopCountDown() {
        ThreadCenter.removeTask(countDownTask);
        countDownTime = 0;
    }

    /**
     * 开启连麦邀请popview
     */
    public void showPopup(AnchorAcceptDialogData data) {
        // A popup that is already showing is kept as it is, even if the new data differs.
        if (mPopupView != null && mPopupView.isShowing()) {
            return;
        }
        // mPopupView is only assigned here, so dismissPopupView closes the newest popup.
        mPopupView = new AnchorAcceptPopupView(rootView.getContext(), data);
        mPopupView.setImageLoader(ServiceUtils.getImageLoader());
        mPopupView.show(rootView, popupListener);
    }

    public AnchorAcceptPopupListener popupListener = new AnchorAcceptPopupListener() {  //  点击小浮窗的事件处理
        @Override
        public void onPopupClick() {
            // The dialog gets a fresh copy carrying the current remaining time, so it starts from
            // what is left rather than from 60 seconds.
            showDialog((FragmentActivity) rootView.getContext(), getDialogDataCopy(), dialogListener);
            //  连麦邀请通知点击上报
            TencentLiveReport.createTask().setPage("room_page").setPageDesc("直播间")
                    .setPageModule("lianmai_invited")
                    .setPageModuleDesc("连麦邀请通知（右下角小框）").setActType("click")
                    .setActTypeDesc("连麦邀请通知点击时上报")
                    .addKeyValue("zt_str1", dialogData.timestamp).send();
        }
    };

    /**
     * Callers can request this from any thread. Nothing happens if no popup was ever shown.
     */
    public final void dismissPopupView() {
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (mPopupView != null) {
                    mPopupView.dismiss();
                }
            }
        });
    }

    public AnchorAcceptPopupView mPopupView;

    public final void showDialog(final FragmentActivity activity, AnchorAcceptDialogData data, AnchorAcceptDialogListener listener) {
        // A visible dialog is not replaced, so repeated popup taps open at most one.
        if (dialog != null && dialog.isVisible()) {
            return;
        }
        // A new fragment is created for each open. The dialog field holds the newest one, which
        // dismissDialog and the toggle handler use.
        dialog = new AnchorAcceptDialog();
        dialog.setData(data);
        dialog.setImageLoader(ServiceUtils.getImageLoader());
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "anchor_accept_dialog");
    }

    public AnchorAcceptDialog dialog;

    /**
     * Follows the same UI-task pattern as dismissPopupView and is skipped while no dialog has been
     * created.
     */
    public final void dismissDialog() {
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The accept, reject and toggle handlers report zt_str1 as the inviter uid and zt_str2 as
     * whole seconds left (for example, 59000 ms gives 59). zt_str3 is 2 for accept, 1 for reject
     * and 3 for the allow toggle.
     */
    public AnchorAcceptDialogListener dialogListener = new AnchorAcceptDialogListener() {  //  点击大弹窗中的事件处理
        @Override
        public void onAccept() {  //  同意连麦邀请
            //  大弹窗上报点击的结果为确认同意连麦时
            TencentLiveReport.createTask().setPage("room_page").setPageDesc("直播间")
                    .setPageModule("lianmai_invited_frame")
                    .setPageModuleDesc("连麦邀请操作框").setActType("click")
                    .setActTypeDesc("点击")
                    .addKeyValue("zt_str1", dialogData.timestamp)
                    .addKeyValue("zt_str2", countDownTime / 1000)
                    .addKeyValue("zt_str3", 2).send();

            // Both windows close before the service call and are not reopened on failure.
            // showAnchorAcceptDialog can reopen the dialog while dialogData is set.
            dismissDialog();
            dismissPopupView();
            ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickAcceptBtn");
            LinkMicUtils.getLinkMicService().cancelLinkMic(new EcLinkMicServiceInterface.ApplyLinkMicCallback() {
                @Override
                public void onSuccess(LinkMicAnchorInfo linkMicAnchorInfo) {
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickAcceptBtn onSuccess");
                    // The countdown stops only when the service confirms. On error it keeps
                    // running and ends in the timeout branch of countDownTask.
                    stopCountDown(); //  接受邀请后关闭倒计时
                }

                @Override
                public void onError(boolean isTimeOut, int errCode, String errMsg) { //  请求失败提示重试
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickAcceptBtn onFail isTimeOut " + isTimeOut + " errCode " + errCode + " errMsg " + errMsg);
                    ServiceUtils.getToastService().showToast("网络异常，请重试", 1);
                }
            });
        }

        @Override
        public void onReject() {
            //  大弹窗上报点击的结果为拒绝连麦邀请时
            TencentLiveReport.createTask().setPage("room_page").setPageDesc("直播间")
                    .setPageModule("lianmai_invited_frame")
                    .setPageModuleDesc("连麦邀请操作框").setActType("click")
                    .setActTypeDesc("点击")
                    .addKeyValue("zt_str1", dialogData.timestamp)
                    .addKeyValue("zt_str2", countDownTime / 1000)
                    .addKeyValue("zt_str3", 1).send();
            // Follows the same order as accept: report while countDownTime still holds the time
            // left, close the windows, then call the service.
            dismissDialog();
            dismissPopupView();
            ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickRejectBtn");
            LinkMicUtils.getLinkMicService().cancelApplyLinkMic(new EcLinkMicServiceInterface.ApplyLinkMicCallback() {
                @Override
                public void onSuccess(LinkMicAnchorInfo linkMicAnchorInfo) {
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickRejectBtn onSuccess");
                    stopCountDown(); //  关闭倒计时
                }

                @Override
                public void onError(boolean isTimeOut, int errCode, String errMsg) {
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "onClickRejectBtn onFail isTimeOut " + isTimeOut + " errCode " + errCode + " errMsg " + errMsg);
                    ServiceUtils.getToastService().showToast("网络异常，请重试", 1);
                }
            });
        }

        @Override
        public void onTimeOut() {
            // Reached when the dialog reports its own timeout. Stopping the countdown first
            // removes any pending tick, so countDownTask does not also cancel the invitation. The
            // cancel result is only logged.
            stopCountDown();
            dismissPopupView();
            ServiceUtils.getLogService().i("AnchorAcceptMgr", "onTimeOut");
            LinkMicUtils.getLinkMicService().cancelApplyLinkMic(new EcLinkMicServiceInterface.ApplyLinkMicCallback() {
                @Override
                public void onSuccess(LinkMicAnchorInfo linkMicAnchorInfo) {
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "onTimeOut onSuccess");
                }

                @Override
                public void onError(boolean isTimeOut, int errCode, String errMsg) {
                    ServiceUtils.getLogService().i("AnchorAcceptMgr", "onTimeOut onFail isTimeOut " + isTimeOut + " errCode " + errCode + " errMsg " + errMsg);
                }
            });
        }

        @Override
        public void onAllowLinkChanged(boolean checked) { //  关闭连麦按钮监听
            TencentLiveReport.createTask().setPage("room_page").setPageDesc("直播间")
                    .setPageModule("lianmai_invited_frame")
                    .setPageModuleDesc("连麦邀请操作框").setActType("click")
                    .setActTypeDesc("点击")
                    .addKeyValue("zt_str1", dialogData.timestamp)
                    .addKeyValue("zt_str2", countDownTime / 1000)
                    .addKeyValue("zt_str3", 3).send();
            ServiceUtils.getLogService().i("AnchorAcceptMgr", "onToggle " + checked);
            // Nothing beyond the report and log happens when no dialog has been created.
            if (dialog != null) {
                // The first listener keeps the switch on and reports type 1. The second turns
                // accepting off and reports type 2.
                dialog.showForbidLinkMicDialog(new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        dialog.dismiss();
                        reportCloseTip(false); //  暂不关闭
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        turnOffAcceptInvite(); //  关闭连麦
                        reportCloseTip(true); //  关闭连麦
                    }
                });
            }
        }
    };

    /**
     * 关闭接受连麦
     */
    public final void turnOffAcceptInvite() {
        LinkMicUtils.getLinkMicService().setAcceptLinkMicInvite(false, new EcLinkMicServiceInterface.SetAcceptLinkMicInviteCallback() {
            @Override
            public void onSuccess() {
                // Once accepting is off, both windows close and the pending invitation is also
                // cancelled with the service.
                dismissDialog(); //  关闭弹窗
                dismissPopupView(); //  关闭popView
                LinkMicUtils.getLinkMicService().cancelApplyLinkMic(new EcLinkMicServiceInterface.ApplyLinkMicCallback() {
                    @Override
                    public void onSuccess(LinkMicAnchorInfo linkMicAnchorInfo) {
                        ServiceUtils.getLogService().i("AnchorAcceptMgr", "onToggle rejectLinkMic onSuccess");
                    }

                    @Override
                    public void onError(boolean isTimeOut, int errCode, String errMsg) {
                        ServiceUtils.getLogService().i("AnchorAcceptMgr", "onToggle rejectLinkMic onFail isTimeOut " + isTimeOut + " errCode " + errCode + " errMsg " + errMsg);
                    }
                });
            }

            @Override
            public void onError(boolean isTimeOut, int errCode, String errMsg) {
                // On failure the toggle is reset to the service's current value, so it matches the
                // switch the service holds.
                if (dialog != null) {
                    dialog.setAllowLinkChecked(LinkMicUtils.getLinkMicService().isAcceptLinkMicInvite());
                }
            }
        });
    }


    //  连麦邀请询问弹窗的数据
    public final AnchorAcceptDialogData getDialogDataCopy() {
        // Null until the first invitation arrives. showAnchorAcceptDialog uses this to decide
        // whether a dialog can be shown.
        if (dialogData == null) {
            return null;
        }
        AnchorAcceptDialogData data = new AnchorAcceptDialogData();
        data.enabled = dialogData.enabled;
        // countDownMillis is the live remaining time, for example 42000 after eighteen ticks. The
        // timestamp is not copied.
        data.countDownMillis = countDownTime;
        data.nickname = dialogData.nickname;
        data.headUrl = dialogData.headUrl;
        return data;
    }


    /**
     * Reopens the dialog for the current invitation, or logs and returns when no invitation has
     * arrived yet.
     */
    public void showAnchorAcceptDialog() {
        if (getDialogDataCopy() == null) {
            ServiceUtils.getLogService().i("AnchorAcceptMgr", "showAnchorAcceptDialog getCurAnchorAcceptDialogData() == null");
            return;
        }
        showDialog((FragmentActivity) rootView.getContext(), getDialogDataCopy(), dialogListener);
    }

    /**
     * Maps the close-confirm choice to zt_str3: 2 when accepting is turned off, 1 when it is kept
     * on.
     */
    public final void reportCloseTip(boolean isClose) { //  关闭连麦通知上报
        int closeType;
        if (isClose) {
            closeType = 2;
        } else {
            closeType = 1;
        }
        TencentLiveReport.createTask().setPage("room_page").setPageDesc("直播间")
                .setPageModule("lianmai_invited_close")
                .setPageModuleDesc("连麦邀请关闭提示").setActType("click")
                .setActTypeDesc("点击")
                .addKeyValue("zt_str1", dialogData.timestamp)
                .addKeyValue("zt_str2", countDownTime / 1000)
                .addKeyValue("zt_str3", closeType).send();
    }


}
