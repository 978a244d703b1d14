/*
 * Half-screen dialog where the user types another anchor's uid to start a link-mic request and
 * toggles whether link-mic invitations are accepted. bindViews wires the inflated button, uid
 * field and switch. A button click parses the uid, sends it through the link-mic service and
 * reports the click; a successful request swaps this dialog for the connecting dialog. The switch
 * starts from the service's setting. Turning it on is sent straight away, while turning it off
 * needs a nested confirmation. After each service reply the switch is set again from the result,
 * and every user action sends a click report.
 */
package com.tencent.tencentlive.uicomponents.linkmic.request;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.uicomponents.linkmic.LinkMicUtils;
import com.tencent.tencentlive.uicomponents.linkmic.ui.SwitchButton;

public class EcLinkMicOperateDialog extends HalfDialogBase {
    private static final String TAG = "EcLinkMicOperateDialog";

    private View rootView;
    private Button linkMicButton;
    private EditText anchorUidEdit;
    private SwitchButton allowLinkSwitch;
    /**
     * Keeps requests from overlapping: it is set just before acceptLinkMic and cleared in both of
     * its callbacks, so taps made while a request is pending are dropped.
     */
    private boolean applying = false;

    @Override
    public int getAnimationStyle() {
        return R.style.LinkMicOperateAnimationStyle;
    }

    @Override
    public int getThemeStyle() {
        return R.style.Actionsheet_Theme;
    }

    @Override
    public int getHeightDp() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The state-loss variant lets an async callback dismiss the dialog after the host has saved
     * its state, where plain dismiss would throw.
     */
    private void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * Opens the connecting dialog and closes this one only when the fragment manager exists and no
     * fragment with that tag is attached; otherwise this dialog stays open. If show throws, the
     * error is logged and this dialog is still dismissed.
     */
    private void showConnectingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.findFragmentByTag("link_mic_connecting_dialog") == null) {
            EcLinkMicConnectingDialog ecLinkMicConnectingDialog = new EcLinkMicConnectingDialog();
            FragmentTransaction transaction = fm.beginTransaction();
            try {
                ecLinkMicConnectingDialog.show(transaction, "link_mic_connecting_dialog");
            } catch (Exception e) {
                LinkMicUtils.getLogger().e(TAG, "openLingMicConnectingDialog error e =" + e.getMessage());
            }
            dismissDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework attaches the view that onCreateView
        // returns.
        rootView = inflater.inflate(R.layout.layout_ec_link_mic_operate_dialog, container,false);
        rootView.setAlpha(1f);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view){
        linkMicButton = view.findViewById(R.id.btn_link_mic);
        anchorUidEdit = view.findViewById(R.id.edt_anchor_uid);
        allowLinkSwitch = view.findViewById(R.id.sw_allow_link);

        anchorUidEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the button in step with the field: empty text disables it with the no-input
            // background, and any text enables it. This runs only on edits, so the state before
            // the first edit comes from the layout.
            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable.toString())){
                    linkMicButton.setBackgroundResource(R.drawable.ec_start_link_mic_no_input);
                    linkMicButton.setEnabled(false);
                }else{
                    linkMicButton.setBackgroundResource(R.drawable.ec_start_link_mic);
                    linkMicButton.setEnabled(true);
                }
            }
        });
        linkMicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same text is parsed twice, once for the request and once for the report, and
                // the request goes out first.
                String s = anchorUidEdit.getText().toString();
                requestLinkMic(Long.parseLong(s));
                reportStartLinkMicClick(Long.parseLong(s));
            }
        });

        // The switch is set before its listener is attached, so this initial value sends no
        // request and no report.
        boolean acceptLinkMicInvite = LinkMicUtils.getLinkMicService().isAcceptLinkMicInvite();
        allowLinkSwitch.setChecked(acceptLinkMicInvite);
        allowLinkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only switching on acts here. Switching off happens through the confirmation
                // prompt below, whose confirm button calls setAcceptLinkMic(false).
                if (isChecked) {
                    setAcceptLinkMic(true);
                    reportAllowClick(true);
                }
            }
        });
        allowLinkSwitch.setOnShowConfirmDialogListener(new SwitchButton.OnShowConfirmDialogListener() {
            @Override
            public void onShowConfirmDialog() {
                // Opening the prompt first reports an allow click with value 2. Cancel closes the
                // prompt and reports 2; confirm sends the off request and reports 1.
                final CustomizedDialog customizedDialog = DialogUtil.createDialog(getContext(),
                        "", "关闭后则无法接收连麦邀请，确定要关闭吗？", "取消",
                        "确定", new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                                dialog.dismiss();
                                reportForbidWarnClick(false);
                            }
                        }, new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                                setAcceptLinkMic(false);
                                reportForbidWarnClick(true);
                            }
                        });
                customizedDialog.setRightBtnTextColor(0xFF07C160);
                reportAllowClick(false);
                try{
                    // Added to the child fragment manager so the prompt belongs to this dialog; a
                    // failure to show is only logged.
                    customizedDialog.show(getChildFragmentManager(), "forbidLinkMic");
                }catch (Exception e) {
                    LinkMicUtils.getLogger().e(TAG, "onShowConfirmDialog error e =" + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the setting and then drives the switch from the reply. On success the switch shows
     * accept; on error it goes back to the service's current value and a failure toast appears.
     * With no service, nothing is sent and the switch keeps the user's position.
     */
    private void setAcceptLinkMic(final boolean accept) {
        if (LinkMicUtils.getLinkMicService() == null) {
            return;
        }
        LinkMicUtils.getLinkMicService().setAcceptLinkMicInvite(accept, new EcLinkMicServiceInterface.SetAcceptLinkMicInviteCallback() {
            @Override
            public void onError(boolean isNetworkError, int errorCode, String message) {
                if(allowLinkSwitch != null){
                    allowLinkSwitch.setChecked(LinkMicUtils.getLinkMicService().isAcceptLinkMicInvite());
                    LinkMicUtils.getToast().showToast(rootView.getContext().getString(R.string.ec_link_mic_setting_fail_toast), 1);
                    LinkMicUtils.getLogger().e(TAG, "link mic setting fail : code: " + errorCode + " msg: " + message + "isTimeOut: " + isNetworkError);
                }
            }

            @Override
            public void onSuccess() {
                allowLinkSwitch.setChecked(accept);
                // Only turning invitations off gets a confirmation toast.
                if (!accept) {
                    LinkMicUtils.getToast().showToast(
                            rootView.getContext().getString(R.string.ec_link_mic_forbid_toast),
                            2
                    );
                }
            }
        });
    }

    /**
     * Checks run in order: no service, no network (with a toast), request already pending. Each
     * one returns without sending.
     */
    private void requestLinkMic(long anchorUid) {
        if (LinkMicUtils.getLinkMicService() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            LinkMicUtils.getToast().showToast(getString(R.string.ec_link_mic_network_toast), true);
            return;
        }
        if (applying) {
            return;
        }

        applying = true;
        // On success the connecting dialog replaces this one; on error the toast joins the fixed
        // failure text to the service's message.
        LinkMicUtils.getLinkMicService().acceptLinkMic(anchorUid, new EcLinkMicServiceInterface.ApplyLinkMicCallback() {
            @Override
            public void onSuccess(LinkMicAnchorInfo info) {
                showConnectingDialog();
                applying = false;
            }

            @Override
            public void onError(boolean isNetworkError, int errorCode, String message) {
                applying = false;
                LinkMicUtils.getToast().showErrorToast(rootView.getContext().getString(R.string.ec_link_mic_request_fail_toast) + "，" + message);
                LinkMicUtils.getLogger().e(TAG, "link mic request fail : code: " + errorCode + " msg: " + message + "isTimeOut: " + isNetworkError);
            }
        });
    }

    private void reportAllowClick(boolean isClick) {
        // true maps to 1 and false to 2 in zt_str1, the same encoding the other reports use.
        int clickInt = isClick ? 1 : 2;
        TencentLiveReport.createTask()
                .setPage("room_page").setPageDesc("直播间")
                .setPageModule("lianmai_frame_allow_button").setPageModuleDesc("连麦操作框允许邀请按钮")
                .setActType("click").setActTypeDesc("点击")
                .addKeyValue("zt_str1",clickInt)
                .send();
    }

    private void reportForbidWarnClick(boolean isClick) {
        int clickInt = isClick ? 1 : 2;
        TencentLiveReport.createTask()
                .setPage("room_page").setPageDesc("直播间")
                .setPageModule("lianmai_frame_allow_warn").setPageModuleDesc("连麦操作框关闭邀请按钮提示")
                .setActType("click").setActTypeDesc("点击")
                .addKeyValue("zt_str1",clickInt)
                .send();
    }

    private void reportStartLinkMicClick(long anchorUid) {
        if (LinkMicUtils.getLinkMicService() == null) {
            return;
        }
        // Records the typed uid and the current accept setting (1 on, 2 off); nothing is sent when
        // the service is null.
        int acceptInt = LinkMicUtils.getLinkMicService().isAcceptLinkMicInvite() ? 1 : 2;
        TencentLiveReport.createTask()
                .setPage("room_page").setPageDesc("直播间")
                .setPageModule("lianmai_frame_start").setPageModuleDesc("连麦操作框发起连麦按钮")
                .setActType("click").setActTypeDesc("点击")
                .addKeyValue("zt_str1",anchorUid)
                .addKeyValue("zt_str2",acceptInt)
                .send();
    }
}
