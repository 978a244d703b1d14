/*
 * Bottom half-dialog that shows the local user and the linked anchor while waiting for a link or
 * during it. onCreateView inflates the layout, then bindViews fills names and avatars from the
 * link-mic and user-info services. When the service state is IN_LINKING, startTimer swaps the
 * waiting tip and cancel button for a running timer and a stop button, and bindClickListeners runs
 * afterwards so it sees whichever buttons exist. Each button opens a confirmation guarded by a
 * shown flag; confirming calls the service, whose callbacks toast or log failures and dismiss on
 * success. Taps and choices are reported through TencentLiveReport.
 */
package com.tencent.tencentlive.uicomponents.linkmic.request;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReportTask;
import com.tencent.tencentlive.uicomponents.linkmic.LinkMicUtils;
import com.tencent.tencentlive.uicomponents.linkmic.ui.AVLoadingIndicatorView;

/**
 * 等待连麦弹窗
 */
public class EcLinkMicConnectingDialog extends HalfDialogBase {

    private Button cancelLinkButton;
    private Button stopLinkButton;

    private ImageView headImage;
    private ImageView targetHeadImage;

    private TextView nickText;
    private TextView targetNickText;

    private AVLoadingIndicatorView loadingIndicator;

    private View rootView;

    private Chronometer linkTimer;

    /**
     * Set while the matching confirmation dialog is up so repeated taps don't stack a second one;
     * each is cleared when either of that dialog's buttons is clicked.
     */
    private boolean closeConfirmShown = false;
    private boolean cancelConfirmShown = false;

    /**
     * The other anchor's uid, taken in bindViews; it stays 0 when no anchor info is available and
     * is sent as zt_str1 in the end-link reports.
     */
    private long linkId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_ec_link_mic_connecting_dialog, container, false);

        rootView = view;
        view.setAlpha(1.0f);
        // bindViews must run before bindClickListeners, because the stop button only exists after
        // startTimer inflates its stub inside bindViews.
        bindViews(view);
        bindClickListeners();

        return view;
    }

    /**
     * 展示取消连线弹窗
     */
    private void showCancelConfirmDialog(){
        final EcLinkMicServiceInterface service = LinkMicUtils.getLinkMicService();
        // Returns silently when the service is missing or this confirmation is already open.
        if(service == null || cancelConfirmShown) {
            return;
        }

        cancelConfirmShown = true;

        CustomizedDialog customizedDialog = DialogUtil.createDialog(getContext(), "", "确定要取消连线？",
                "取消", "确定",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        dialog.dismiss();

                        // Cancelling only closes the confirmation, reports choice 1 and clears the
                        // guard; the waiting dialog itself stays.
                        reportCancelConfirm(false);

                        cancelConfirmShown = false;
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {

                        // Confirming passes applyCallback to the service's applyLinkMic, and the
                        // outcome is handled in that callback.
                        LinkMicUtils.getLinkMicService().applyLinkMic(applyCallback);

                        reportCancelConfirm(true);

                        cancelConfirmShown = false;
                    }
                });

        customizedDialog.setRightBtnTextColor(Color.BLACK);

        // Shown through the child fragment manager, so the confirmation is hosted by this dialog
        // fragment.
        customizedDialog.show(getChildFragmentManager(), "cancelLinkMic");
    }

    private final EcLinkMicServiceInterface.ApplyLinkMicCallback applyCallback = new EcLinkMicServiceInterface.ApplyLinkMicCallback() {

        @Override
        public void onSuccess(LinkMicAnchorInfo info) {
            // On success a toast is shown, this dialog is closed and showOperate opens the operate
            // dialog in its place.
            LinkMicUtils.getToast().showToast(rootView.getContext().getString(R.string.ec_link_mic_cancel_success_toast), Toast.LENGTH_SHORT);

            dismissDialog();
            showOperate();
        }

        @Override
        public void onError(boolean retry, int code, String info) {
            // Failures keep this dialog open; the toast appends the service's message after a
            // full-width comma, and the code and message are logged.
            LinkMicUtils.getToast().showFailToast(rootView.getContext().getString(R.string.ec_link_mic_cancel_fail_toast) + "，" + info);
            LinkMicUtils.getLogger().e("EcLinkMicConnectingDialog", "cancel link mic fail : code: " + code + " msg: " + info);
        }
    };

    /**
     * 展示结束连麦弹窗
     */
    private void showCloseConfirmDialog(){
        final EcLinkMicServiceInterface service = LinkMicUtils.getLinkMicService();
        if(service == null || closeConfirmShown) {
            return;
        }
        closeConfirmShown = true;
        //常用dialog
        CustomizedDialog customizedDialog = DialogUtil.createDialog(getContext(), "", "确定要结束连线吗？",
                "取消", "确定",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        dialog.dismiss();

                        reportEndWarn(false);

                        closeConfirmShown = false;
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {

                        LinkMicUtils.getLinkMicService().closeLinkMic(closeCallback);

                        reportEndWarn(true);

                        closeConfirmShown = false;
                    }
                });

        customizedDialog.setRightBtnTextColor(Color.BLACK);

        customizedDialog.show(getChildFragmentManager(), "closeLinkMic");
    }

    private final EcLinkMicServiceInterface.CloseLinkMicCallback closeCallback = new EcLinkMicServiceInterface.CloseLinkMicCallback(){

        @Override
        public void onError(boolean retry, int code, String info) {
            LinkMicUtils.getToast().showFailToast(rootView.getContext().getString(R.string.ec_link_mic_stop_fail_toast) + "，" + info);
            LinkMicUtils.getLogger().e("EcLinkMicConnectingDialog", "stop link mic fail : code: " + code + " msg: " + info);
        }

        @Override
        public void onSuccess() {
            // Only success closes the dialog; onError above leaves it open.
            dismissDialog();
        }
    };

    /**
     * 结束AVLoadingIndicatorView且关闭弹窗
     */
    private void dismissDialog() {
        // Stops the loading animation before dismissing; dismissAllowingStateLoss lets the
        // dismissal go through even after the host has saved its instance state, instead of
        // throwing.
        if(loadingIndicator != null) {
            loadingIndicator.hide();
        }

        dismissAllowingStateLoss();
    }

    private void bindClickListeners(){
        // stopLinkButton is null unless startTimer ran, so in the waiting state only the cancel
        // button gets a listener.
        if(stopLinkButton != null) {
            stopLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click is reported even when the guard skips opening a second
                    // confirmation.
                    showCloseConfirmDialog();

                    reportLinkEndClick();
                }
            });
        }

        if(cancelLinkButton != null){
            cancelLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showCancelConfirmDialog();

                    reportCancelClick();
                }
            });
        }
    }

    /**
     * 显示调整弹窗
     */
    private void showOperate() {
        String tag = "link_mic_operate_dialog";
        FragmentManager fragmentManager = getFragmentManager();

        // Nothing is shown without a fragment manager, and an operate dialog already registered
        // under the tag is not duplicated; dismissDialog runs here only when a new one is created.
        if(fragmentManager != null) {
            Fragment dialogFragment = fragmentManager.findFragmentByTag(tag);
            if(dialogFragment == null) {
                EcLinkMicOperateDialog operateDialog = new EcLinkMicOperateDialog();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                operateDialog.show(transaction, tag);

                dismissDialog();
            }
        }
    }

    /**
     * 点击取消连麦上报
     */
    private void reportCancelClick() {
        // Sent on every cancel-button tap, before any confirmation choice is made.
        TencentLiveReport.createTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setPageModule("lianmai_wait_cancel")
                .setPageModuleDesc("连麦等待dialogue的取消按钮")
                .setActType("click")
                .setActTypeDesc("点击")
                .send();
    }

    /**
     * 上报进入连麦等待弹窗
     */
    private void reportLinkWaiting() {
        TencentLiveReport.createTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setPageModule("lianmai_wait")
                .setPageModuleDesc("连麦等待dialogue")
                .setActType("view")
                .setActTypeDesc("曝光")
                .send();
    }

    /**
     * 点击结束连线上报
     */
    private void reportLinkEndClick() {
        TencentLiveReport.createTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setPageModule("lianmai_end")
                .setPageModuleDesc("结束连麦按钮")
                .setActType("click")
                .setActTypeDesc("点击")
                .addKeyValue("zt_str1", linkId)
                .send();
    }

    /**
     * 确认取消连麦弹窗点击上报
     */
    private void reportCancelConfirm(boolean ok) {
        // Choice codes sent as zt_str1: 1 for the cancel button and 2 for confirm, so ok = true
        // sends 2.
        final int cancel = 1, confirm = 2;
        TencentLiveReport.createTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setPageModule("lianmai_cancel")
                .setPageModuleDesc("确认取消连麦弹窗")
                .setActType("click")
                .setActTypeDesc("点击")
                .addKeyValue("zt_str1", ok ? confirm : cancel)
                .send();
    }

    /**
     * 结束连麦二次确认框上报
     */
    private void reportEndWarn(boolean ok) {
        // Same choice codes as reportCancelConfirm, but sent as zt_str2 because zt_str1 carries
        // linkId here.
        final int cancel = 1, confirm = 2;
        TencentLiveReportTask task = TencentLiveReport.createTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setPageModule("lianmai_end_warn")
                .setPageModuleDesc("结束连麦二次确认弹框")
                .setActType("click")
                .setActTypeDesc("点击")
                .addKeyValue("zt_str1", linkId)
                .addKeyValue("zt_str2", ok ? confirm : cancel);

        // Only a confirmed end adds zt_str3, the elapsed link time text from EcLinkMicRecordTime;
        // a cancel sends zt_str1 and zt_str2 alone.
        if(ok) {
            task.addKeyValue("zt_str3", EcLinkMicRecordTime.getElapsedText());
        }

        task.send();
    }

    /**
     * 绑定views
     */
    private void bindViews(View view) {
        headImage = view.findViewById(R.id.iv_head);
        targetHeadImage = view.findViewById(R.id.iv_head2);
        nickText = view.findViewById(R.id.tv_nick);
        targetNickText = view.findViewById(R.id.tv_target_nick);

        loadingIndicator = view.findViewById(R.id.avl_loading);
        cancelLinkButton = view.findViewById(R.id.btn_cancel_link);

        // The anchor and user are read from the services once, at creation; later changes are not
        // reflected in this dialog.
        LinkMicAnchorInfo anchorInfo = LinkMicUtils.getLinkMicService().getAnchorInfo();
        UserInfo info = LinkMicUtils.getUserInfoService().getUserInfo();

        // Defaults to empty strings so names are never null; nicknames are trimmed, while avatar
        // URLs are passed through and fall back to the default head image through
        // buildImageOptions.
        String anchorHead = "", head = "", targetNick = "" , nick = "";
        if(anchorInfo != null) {
            targetNick = anchorInfo.nick == null ? "" : anchorInfo.nick.trim();
            anchorHead = anchorInfo.headUrl;
            linkId = anchorInfo.uid;
        }

        if(info != null) {
            nick = info.nick == null ? "" : info.nick.trim();
            head = info.headUrl;
        }

        nickText.setText(nick);
        targetNickText.setText(targetNick);

        LinkMicUtils.getImageLoader().displayImage(head, headImage, buildImageOptions(R.drawable.ilive_default_head_img));
        LinkMicUtils.getImageLoader().displayImage(anchorHead, targetHeadImage, buildImageOptions(R.drawable.ilive_default_head_img));

        loadingIndicator.show();

        // Only the state read here decides the layout: IN_LINKING shows the timer and stop button,
        // and any other state keeps the waiting tip and sends the waiting exposure report.
        if(LinkMicUtils.getLinkMicService().getState() == EcLinkMicState.IN_LINKING) {
            startTimer(view);
        }else {
            reportLinkWaiting();
        }
    }

    /**
     * 展示连线计时
     */
    private void startTimer(View view) {
        View btnLinkStatus = view.findViewById(R.id.tv_link_tip);
        btnLinkStatus.setVisibility(View.GONE);

        ((ViewStub)view.findViewById(R.id.vs_link_mic_timer)).setVisibility(View.VISIBLE);

        // Setting a ViewStub visible inflates it, which is why the timer is looked up only after
        // that call.
        linkTimer = view.findViewById(R.id.cm_link_mic_timer);
        linkTimer.setBase(SystemClock.elapsedRealtime());
        // Each tick overwrites the chronometer's own text with EcLinkMicRecordTime's elapsed text,
        // so the shown duration comes from that shared record rather than from the base set just
        // above.
        linkTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                String hhMmSs = EcLinkMicRecordTime.getElapsedText();
                chronometer.setText(hhMmSs);
            }
        });
        linkTimer.start();

        // The cancel button stays bound but hidden; the stop button found next is the one
        // bindClickListeners wires up.
        cancelLinkButton.setVisibility(View.GONE);

        ((ViewStub)view.findViewById(R.id.vs_stop_link)).setVisibility(View.VISIBLE);
        stopLinkButton = view.findViewById(R.id.btn_stop_link);
    }

    private DisplayImageOptions buildImageOptions(int defaultImageRid) {
        // One drawable serves as the loading, empty and failure placeholder; images are cached in
        // memory and on disk, and EXIF parameters are considered.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .setImageLoadingResId(defaultImageRid)
                .setImageEmptyResId(defaultImageRid)
                .setImageFailResId(defaultImageRid)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setConsiderExifParams(true)
                .build();

        return option;
    }

    @Override
    public int getHeightDp() {
        // Returns the WRAP_CONTENT layout constant rather than a dp count.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.LinkMicOperateAnimationStyle;
    }


    @Override
    public int getThemeStyle() {
        return R.style.Actionsheet_Theme;
    }
}
