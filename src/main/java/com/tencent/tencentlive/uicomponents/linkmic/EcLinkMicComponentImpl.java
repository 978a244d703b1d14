/*
 * Shows a link-mic status icon, inflated from a ViewStub, that follows the state the link-mic
 * service reports. The state listener swaps the icon drawable, starts or stops its spin, drives
 * the countdown and call timer in EcLinkMicRecordTime, and closes dialogs by fragment tag. The
 * invite listener reacts only to replies. Tapping the icon routes, by the current state, to the
 * connecting dialog, the operate dialog or the anchor accept dialog. The service is reached
 * through the static adapter in LinkMicUtils, so setRoomServiceAdapter has to run before onCreate
 * registers the listeners, and onDestroy clears that adapter again.
 */
package com.tencent.tencentlive.uicomponents.linkmic;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.services.linkmic.model.LinkMicInviteInfo;
import com.tencent.tencentlive.services.linkmic.model.LinkMicReplyInfo;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.uicomponents.linkmic.anchoaccept.AnchorAcceptMgr;
import com.tencent.tencentlive.uicomponents.linkmic.request.AnchorAvatarPopupView;
import com.tencent.tencentlive.uicomponents.linkmic.request.EcLinkMicConnectingDialog;
import com.tencent.tencentlive.uicomponents.linkmic.request.EcLinkMicOperateDialog;
import com.tencent.tencentlive.uicomponents.linkmic.request.EcLinkMicRecordTime;
import com.tencent.tencentlive.utils.RoomServiceAdapter;

/**
 * 连麦状态图标组件
 */

public class EcLinkMicComponentImpl extends UIBaseComponent implements EcLinkMicComponent {

    private final static String TAG = "EcLinkMicComponentImpl";
    /**
     * Inflated in onCreate and hidden at first; this class only changes its drawable and
     * animation, and it is also handed to anchorAcceptMgr.
     */
    public ImageView statusIcon;
    /**
     * A new instance is made on each startLoading; it is kept so that stopAnimation can cancel the
     * running spin.
     */
    public RotateAnimation rotateAnimation;
    /**
     * Holds the last popup shown, so a second one is not opened while it is still showing, and so
     * onDestroy can dismiss it.
     */
    public AnchorAvatarPopupView avatarPopup;
    public AnchorAcceptMgr anchorAcceptMgr;
    /**
     * The container view's context; every dialog method casts it to FragmentActivity, so the host
     * has to be one.
     */
    public Context context;


    /**
     * Invites are ignored here; only the reply to this side's own request is handled.
     */
    public final EcLinkMicServiceInterface.LinkMicInviteListener inviteListener
            = new EcLinkMicServiceInterface.LinkMicInviteListener() {
        @Override
        public void onInvite(LinkMicInviteInfo inviteInfo) {
        }

        @Override
        public void onReply(LinkMicReplyInfo replyInfo) {
            // A null reply is dropped without touching the dialogs.
            if (replyInfo == null) {
                return;
            }
            switch (replyInfo.replyState) {
                // On a rejection the waiting dialog closes and the operate dialog reopens, if the
                // network is up, so the user can choose again.
                case REJECT_LINK_MIC:
                    LinkMicUtils.getToast().showToast(context.getString(R.string.ec_link_mic_deny_toast));
                    dismissDialog("link_mic_connecting_dialog");
                    checkNetworkAndShowOperateDialog();
                    break;
                case ACCEPT_LINK_MIC:
                    // Acceptance only closes the waiting dialog; the icon change comes later
                    // through the state listener.
                    dismissDialog("link_mic_connecting_dialog");
                    break;
                default:
                    break;
            }
        }
    };


    public final EcLinkMicServiceInterface.EcLinkMicStateListener stateListener
            = new EcLinkMicServiceInterface.EcLinkMicStateListener() {
        @Override
        public void onStateChanged(EcLinkMicState state) {

            // Each state maps to an icon, a spin state, timer changes and dialog cleanup; a state
            // not listed falls to the default reset.
            switch (state) {
                case WAITING_REPLY:
                    // setStatusIcon stops any spin, so startLoading must run after it or the spin
                    // would be cancelled at once.
                    setStatusIcon(R.drawable.ec_link_mic_linking_icon);
                    startLoading();
                    EcLinkMicRecordTime.startCountdown();
                    // A fresh wait listener is installed each time WAITING_REPLY arrives; when the
                    // countdown expires it cancels the pending request.
                    EcLinkMicRecordTime.setWaitListener(new EcLinkMicRecordTime.OnLinkMicWaitListener() {
                        @Override
                        public void onWaitTimeout() {
                            // The service may be gone by the time the countdown fires, for example
                            // after onDestroy has cleared the adapter.
                            if (LinkMicUtils.getLinkMicService() == null) {
                                return;
                            }

                            LinkMicUtils.getLinkMicService().cancelLinkMic(new EcLinkMicServiceInterface.ApplyLinkMicCallback() {
                                @Override
                                public void onSuccess(LinkMicAnchorInfo linkMicAnchorInfo) {
                                    dismissDialog("link_mic_connecting_dialog");
                                    LinkMicUtils.getToast().showToast(context.getString(R.string.ec_link_mic_timeout_toast));
                                    LinkMicUtils.getLogger().i(TAG, "auto cancel link mic success");
                                }

                                @Override
                                public void onError(boolean isTimeout, int errorCode, String errorMsg) {
                                    LinkMicUtils.getLogger().e(TAG, "cancel link mic error : " + errorCode
                                            + " msg: " + errorMsg + " isTimeOut" + isTimeout);
                                }
                            });
                        }
                    });

                    break;
                // While waiting for the link or holding an invitation, the icon spins and the
                // operate and confirmation dialogs are closed.
                case WAITING_LINK:
                case RECEIVE_INVITATION:
                    setStatusIcon(R.drawable.ec_link_mic_linking_icon);
                    startLoading();
                    dismissDialog("link_mic_operate_dialog");
                    dismissLinkMicDialogs();
                    break;
                case UN_LINK_MIC:
                    setStatusIcon(R.drawable.ec_link_mic_idle_icon);
                    // The close toast shows only when the call timer, which IN_LINKING starts, is
                    // running; cancelling a request that never linked ends silently.
                    if (EcLinkMicRecordTime.isTimerRunning()) {
                        LinkMicUtils.getToast().showToast(context.getString(R.string.ec_link_mic_close_toast), 2);
                    }
                    EcLinkMicRecordTime.stopTimer();
                    EcLinkMicRecordTime.stopCountdown();
                    dismissDialog("link_mic_connecting_dialog");
                    dismissLinkMicDialogs();
                    break;
                case IN_LINKING:
                    // setStatusIcon already stopped the spin; here the countdown gives way to the
                    // call timer, then the popup, toast and report follow.
                    setStatusIcon(R.drawable.ec_link_mic_linking_icon);
                    EcLinkMicRecordTime.stopCountdown();
                    EcLinkMicRecordTime.startTimer();
                    showAnchorAvatarPopup();
                    LinkMicUtils.getToast().showToast(context.getString(R.string.ec_link_mic_success_toast), 2);
                    reportLinkMicSuccess();
                    break;
                default:
                    // Any other state stops both timers and returns to the idle icon.
                    EcLinkMicRecordTime.stopTimer();
                    EcLinkMicRecordTime.stopCountdown();
                    setStatusIcon(R.drawable.ec_link_mic_idle_icon);
                    break;
            }
        }
    };


    /**
     * Closes the three confirmation dialogs by tag; dismissDialog does nothing for a tag that is
     * not present.
     */
    public final void dismissLinkMicDialogs() {
        dismissDialog("cancelLinkMic");
        dismissDialog("closeLinkMic");
        dismissDialog("forbidLinkMic");
    }

    /**
     * With no network only the toast is shown and no dialog opens.
     */
    public final void checkNetworkAndShowConnectingDialog() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LinkMicUtils.getToast().showToast(context.getString(R.string.ec_link_mic_network_toast), true);
            return;
        }

        showConnectingDialog((FragmentActivity) context);
    }

    public final void checkNetworkAndShowOperateDialog() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LinkMicUtils.getToast().showToast(context.getString(R.string.ec_link_mic_network_toast), true);
            return;
        }

        showOperateDialog((FragmentActivity) context);
    }

    /**
     * The view event is sent only when the service and its anchor info exist; the other anchor's
     * uid goes into the zt_str1 field.
     */
    public final void reportLinkMicSuccess() {
        if (LinkMicUtils.getLinkMicService() == null || LinkMicUtils.getLinkMicService().getAnchorInfo() == null) {
            return;
        }

        TencentLiveReport.createTask()
                .setPage("room_page")
                .setPageDesc("\u76f4\u64ad\u95f4")
                .setPageModule("lianmai_sucess")
                .setPageModuleDesc("连麦成功展示框")
                .setActType("view")
                .setActTypeDesc("\u66dd\u5149")
                .addKeyValue("zt_str1", LinkMicUtils.getLinkMicService().getAnchorInfo().uid)
                .send();
    }

    /**
     * containerView must be a ViewStub; the inflated icon's click runs release, and both listeners
     * are registered with the service found through the adapter.
     */
    @Override
    public void onCreate(View containerView) {
        super.onCreate(containerView);
        context = containerView.getContext();

        ViewStub viewStub = (ViewStub) containerView;
        viewStub.setLayoutResource(R.layout.ec_operate_link_mic_icon);
        statusIcon = (ImageView) viewStub.inflate();
        statusIcon.setVisibility(View.GONE);
        statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        anchorAcceptMgr = new AnchorAcceptMgr(statusIcon);

        LinkMicUtils.getLinkMicService().addStateListener(stateListener);
        LinkMicUtils.getLinkMicService().addInviteListener(inviteListener);
    }

    /**
     * A dialog is shown only when no fragment with this tag exists, so repeated taps do not stack
     * copies.
     */
    public void showConnectingDialog(FragmentActivity activity) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("link_mic_connecting_dialog") == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            EcLinkMicConnectingDialog connectingDialog = new EcLinkMicConnectingDialog();
            connectingDialog.show(ft, "link_mic_connecting_dialog");
        }
    }

    public void showOperateDialog(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("link_mic_operate_dialog") == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            EcLinkMicOperateDialog operateDialog = new EcLinkMicOperateDialog();
            operateDialog.show(ft, "link_mic_operate_dialog");
        }
    }

    /**
     * Rotates the icon from 0 to 360 degrees around its centre, one turn every 2000 ms, and
     * repeats until stopAnimation runs.
     */
    public final void startLoading() {
        rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        statusIcon.startAnimation(rotateAnimation);
    }

    /**
     * Returns early while a popup is still showing, so IN_LINKING arriving again does not open a
     * second one.
     */
    public final void showAnchorAvatarPopup() {
        if (avatarPopup != null && avatarPopup.isShowing()) {
            return;
        }

        if (LinkMicUtils.getLinkMicService() == null) {
            return;
        }

        avatarPopup = new AnchorAvatarPopupView(context, LinkMicUtils.getUserInfoService().getUserInfo(), LinkMicUtils.getLinkMicService().getAnchorInfo());
        avatarPopup.showPopup();
    }

    /**
     * An id of zero or less leaves the icon and its spin untouched; any valid id also stops the
     * spin.
     */
    public final void setStatusIcon(int id) {
        if (id <= 0) {
            return;
        }
        statusIcon.setImageResource(id);
        stopAnimation();
    }

    /**
     * commitAllowingStateLoss lets the removal go ahead even after the activity has saved its
     * state; a missing tag is a no-op.
     */
    public final void dismissDialog(String tag) {
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment connectingDialog = fragmentManager.findFragmentByTag(tag);
        if (connectingDialog != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(connectingDialog);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Both cancel the animation object and clear it from the view, since a new one may already
     * have replaced the field.
     */
    public final void stopAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (statusIcon != null) {
            statusIcon.clearAnimation();
        }
    }

    /**
     * Unregisters both listeners, closes the popup, stops the spin and every timer, and then
     * clears the shared adapter so later service lookups return null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (LinkMicUtils.getLinkMicService() != null) {
            LinkMicUtils.getLinkMicService().removeStateListener(stateListener);
            LinkMicUtils.getLinkMicService().removeInviteListener(inviteListener);
        }

        if (avatarPopup != null) {
            avatarPopup.dismissPopup();
        }
        stopAnimation();
        EcLinkMicRecordTime.stopAllTimers();

        LinkMicUtils.roomServiceAdapter = null;
    }

    /**
     * Runs when the icon is clicked. The click is reported even when the service is missing.
     * Waiting states and IN_LINKING open the connecting dialog, UN_LINK_MIC opens the operate
     * dialog, RECEIVE_INVITATION opens the accept dialog, and anything else shows an error toast.
     */
    @Override
    public void release() {
        TencentLiveReport.createTask()
                .setPage("room_page")
                .setPageModule("lianmai")
                .setActType("click")
                .send();
        if (LinkMicUtils.getLinkMicService() == null) {
            return;
        }
        switch (LinkMicUtils.getLinkMicService().getState()) {
            case WAITING_REPLY:
            case WAITING_LINK:
                checkNetworkAndShowConnectingDialog();
                break;
            case UN_LINK_MIC:
                checkNetworkAndShowOperateDialog();
                break;
            case RECEIVE_INVITATION:
                anchorAcceptMgr.showAnchorAcceptDialog();
                break;
            case IN_LINKING:
                checkNetworkAndShowConnectingDialog();
                break;
            default:
                LinkMicUtils.getToast().showToast(context.getString(R.string.ec_link_mic_status_error_toast));
                break;
        }
    }

    /**
     * Stored in a static field, so it is shared with every caller of LinkMicUtils until onDestroy
     * clears it.
     */
    @Override
    public void setRoomServiceAdapter(RoomServiceAdapter adapter) {
        LinkMicUtils.roomServiceAdapter = adapter;
    }
}
