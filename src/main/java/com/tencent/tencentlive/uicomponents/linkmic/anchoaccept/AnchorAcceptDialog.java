/*
 * Half-screen bottom dialog that shows a requesting anchor's avatar and nickname and lets the host
 * accept or reject the request or flip the allow-link switch, reporting each choice to an
 * AnchorAcceptDialogListener. Callers must call setData and setImageLoader before the view is
 * created, because onCreateView reads both. onStart shows the remaining seconds on the accept
 * button and starts a one-second tick chain through updateCountDown and countDownRunnable. When
 * the time runs out, onTimeout notifies the listener, and onDismiss cancels any pending tick.
 */
package com.tencent.tencentlive.uicomponents.linkmic.anchoaccept;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.linkmic.ui.SwitchButton;
import com.tencent.tencentlive.utils.ServiceUtils;

// 副主播的连线请求dialog
public class AnchorAcceptDialog extends HalfDialogBase
        implements ThreadCenter.HandlerKeyable {
    // 同意按钮
    public Button acceptButton;
    // 拒绝按钮
    public Button rejectButton;
    /**
     * Must be set through setImageLoader before onCreateView runs, which loads the avatar with it
     * without a null check.
     */
    public ImageLoaderInterface imageLoader;
    public CircleImageView headIcon;
    public TextView nameText;
    public AnchorAcceptDialogListener listener;
    /**
     * Set by setData; onCreateView reads headUrl and nickname from it without a null check.
     */
    public AnchorAcceptDialogData data;
    /**
     * Counts down in whole-second steps: each tick subtracts 1000, so it can drop below zero when
     * the start value is not a multiple of 1000.
     */
    public volatile int remainingMillis; // 倒计时剩余毫秒
    // 允许连麦开关
    public SwitchButton allowLinkSwitch;

    @Override
    public void dismiss() {
        // Exceptions from the base dismissal are logged instead of being thrown to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            ServiceUtils.getLogService().e("AnchorAcceptDialog", "dismiss e " + e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            ServiceUtils.getLogService().e("AnchorAcceptDialog", "dismissAllowingStateLoss e " + e);
        }
    }

    /**
     * For countDownMillis 3000 the label reads 3s at start, then 2s, 1s and 0s at one-second
     * ticks; the next tick finds 0 and times out, one second after 0s is shown. For 2500 the value
     * goes 1500, 500, -500, and -500 still shows 0s because integer division truncates toward
     * zero.
     */
    public Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingMillis > 0) {
                remainingMillis -= 1000;
                updateCountDown(remainingMillis / 1000);
            } else {
                onTimeout();
            }
        }
    };

    /**
     * Cancels the tick chain and restores the plain label; this method does not dismiss the
     * dialog.
     */
    public final void onTimeout() {
        ThreadCenter.removeUITask(this, countDownRunnable);
        if (acceptButton != null) {
            acceptButton.setText("同意");
        }
        if (listener != null) {
            listener.onTimeOut();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title flag and style are in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.EnableSendDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_linkmic_anchor_accept_dialog, container, false);
        headIcon = root.findViewById(R.id.anchor_head_icon);
        // The same default head image is used while loading, on failure and for an empty URL.
        imageLoader.displayImage(data.headUrl, headIcon,
                buildImageOptions(R.drawable.ilive_default_head_img));
        nameText = root.findViewById(R.id.anchor_name);
        nameText.setText(data.nickname);
        rejectButton = root.findViewById(R.id.anchor_reject_btn);
        acceptButton = root.findViewById(R.id.anchor_accept_btn);
        allowLinkSwitch = root.findViewById(R.id.accept_sw_allow_link);

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceUtils.getLogService().i("AnchorAcceptDialog", "onClick mRejectButton");
                if (listener != null) {
                    listener.onReject();
                }
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceUtils.getLogService().i("AnchorAcceptDialog", "onClick mAcceptButton");
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });

        // Whenever the switch asks to show its confirm dialog, the listener receives false; this
        // path never reports true.
        allowLinkSwitch.setOnShowConfirmDialogListener(new SwitchButton.OnShowConfirmDialogListener() {
            @Override
            public void onShowConfirmDialog() {
                if (listener != null) {
                    listener.onAllowLinkChanged(false);
                }
            }
        });
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the tick chain so countDownRunnable does not keep reposting itself or call
        // onTimeout after the dialog is gone.
        ThreadCenter.removeUITask(this, countDownRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getActivity() != null && dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // No background dim. In portrait the dialog spans the full width; in landscape its
                // width is set to the screen height value. It sits at the bottom and wraps its
                // content.
                attributes.dimAmount = 0f;
                if (UIUtil.isScreenPortrait(getActivity())) {
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    attributes.width = UIUtil.getScreenHeight(getActivity());
                }
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
            }
        }
        // The label comes from remainingMillis, which starts the tick chain one second later; any
        // pending tick is dropped first so a restart continues the same countdown.
        ThreadCenter.removeUITask(this, countDownRunnable);
        updateCountDown(remainingMillis / 1000);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        super.show(fm, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    /**
     * 每次要显示弹窗的时候必须先执行一次，用于初始化数据
     *
     * @param data 弹窗信息
     */
    public void setData(AnchorAcceptDialogData data) {
        this.data = data;
        // Resets the countdown to the full duration, so each new show starts over; data is
        // dereferenced here, so null is not accepted.
        remainingMillis = data.countDownMillis;
    }

    public final DisplayImageOptions buildImageOptions(int defaultResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .setImageEmptyResId(defaultResId)
                .setImageLoadingResId(defaultResId)
                .setImageFailResId(defaultResId)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setResetViewBeforeLoading(true)
                .build();
        return options;
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getHeightDp() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setListener(AnchorAcceptDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Both the label update and the repost happen here, so the chain continues only through this
     * method. Before the view exists the label is skipped, but the tick is still posted.
     */
    public final void updateCountDown(int seconds) {
        if (acceptButton != null) {
            acceptButton.setText(getCountDownText(seconds));
        }
        ThreadCenter.postDelayedUITask(this, countDownRunnable, 1000);
    }

    public final String getCountDownText(int seconds) {
        // Logged on every tick.
        String text = "同意 " + seconds + "s";
        ServiceUtils.getLogService().i("AnchorAcceptDialog", "getCountDownText " + text);
        return text;
    }

    /**
     * 设置允许连麦开关的状态
     *
     * @param isAllowLink 该主播是否允许连麦
     */
    public void setAllowLinkChecked(boolean isAllowLink) {
        // Before onCreateView the switch is null and the value is dropped, not kept for later.
        if (allowLinkSwitch != null) {
            allowLinkSwitch.setChecked(isAllowLink);
        }
    }

    public void showForbidLinkMicDialog(CustomizedDialog.OnDialogBtnClickListener onLeftClick, CustomizedDialog.OnDialogBtnClickListener onRightClick) {
        // Shown through the child fragment manager, so it belongs to this dialog; the left button
        // cancels and the right confirms, each calling its given listener.
        CustomizedDialog dialog = DialogUtil.createDialog(getContext(), "", "关闭邀请将拒绝当前连线，确定要关闭吗？",
                "取消",  "确定", onLeftClick,onRightClick);
        dialog.setRightBtnTextColor(0xFF07C160);
        dialog.show(getChildFragmentManager(), "forbidLinkMic");

    }
}
